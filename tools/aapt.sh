#!/usr/bin/env bash
# Unpacks the libraries' AARs (their classes go to target/classes), then makes the R classes of
# the app and of every library, and the resource package, with Debian's aapt. Robolectric finds
# the manifest and the package through test_config.properties.
set -euo pipefail
t=$PWD/target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=() pkgs=()
for a in "$t"/aars/*.aar; do
  d=$t/aar/$(basename "$a" .aar)
  mkdir -p "$d"
  (cd "$d" && jar xf "$a")
  if [ -f "$d/classes.jar" ]; then (cd "$t/classes" && jar xf "$d/classes.jar" && rm -rf META-INF); fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
# Robolectric's own AARs (androidx.test) are for the tests only.
for a in "$t"/test-aars/*.aar; do
  if [ ! -f "$t/aars/$(basename "$a")" ]; then
    d=$t/aar/$(basename "$a" .aar)
    mkdir -p "$d" && (cd "$d" && jar xf "$a")
    if [ -f "$d/classes.jar" ]; then (cd "$t/test-classes" && jar xf "$d/classes.jar" && rm -rf META-INF); fi
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" -F "$t/satpointerpro.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" \
  "$t/satpointerpro.ap_" > "$t/test-classes/com/android/tools/test_config.properties"
