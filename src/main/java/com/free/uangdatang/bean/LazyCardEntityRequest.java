/*
 * Only a container for the empty nested UpdateContent class; neither class declares any members.
 */
package com.free.uangdatang.bean;

/**
 * 更新内容
 */
public class LazyCardEntityRequest {
    public static class UpdateContent {
    }
}
