/*
 * Holds the Indonesian status labels shown as loan record filters; because position maps to a
 * state number, the entries must keep their order.
 */
package com.free.uangdatang.utils.cashday;

/**
 * Eight labels cover states 1 to 8; for example index 3, "Audit gagal", is state 4.
 */
public class ConstantUtils {
    /**
     * 借款记录筛选名称（不含“Semua”），位置 p 对应记录页的 state p+1
     */
    public static final String[] filterName = {"Menunggu untuk diaudit", "Menunggu pencairan dana", "Menunggu pembayaran kembali", "Audit gagal",
            "Terlambat", "Dalam proses pembayaran kembali", "Telah dibayar kembali", "Pencairan dana gagal"};
}
