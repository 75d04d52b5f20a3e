#!/bin/bash
# Run by exec-maven-plugin at generate-sources from the project root. Unpacks the AARs that
# maven-dependency-plugin copied into target/aar/{main,test}, puts their classes into target/classes
# (test-only ones into target/aar/test-classes, which surefire adds to the class path), runs aapt (R + resources.ap_) and writes Robolectric's config.
set -e
JAR=${1:-$JAVA_HOME}/bin/jar
T=$PWD/target
rm -rf "$T/aar/x" "$T/aar/test-classes" "$T/generated-sources/r"
mkdir -p "$T/aar/x" "$T/aar/test-classes" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
RES=() PKGS=()
for a in "$T"/aar/test/*.aar; do
  n=$(basename "$a" .aar) d=$T/aar/x/$n
  mkdir -p "$d/cls" && (cd "$d" && "$JAR" xf "$a")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$d/cls" && "$JAR" xf "$j"); done
  rm -rf "$d/cls/META-INF" "$d/cls/module-info.class"
  if [ -f "$T/aar/main/$n.aar" ]; then
    cp -r "$d/cls/." "$T/classes"
    [ -d "$d/res" ] && RES+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  else
    cp -r "$d/cls/." "$T/aar/test-classes"
  fi
done
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${RES[@]}" "${ASSETS[@]}" \
  -J "$T/generated-sources/r" --custom-package com.free.uangdatang \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/resources.ap_
android_custom_package=com.free.uangdatang
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
P
