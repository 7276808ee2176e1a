#!/usr/bin/env bash
# Puts the AARs' classes into target/classes, makes R with Debian's aapt from src/main/res and the
# AARs' res, and writes the Robolectric test config. Run by Maven at generate-sources.
set -euo pipefail
root=$(pwd); t=$root/target
mkdir -p "$t/classes" "$t/aarx" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=(); pkgs=com.gigamole.navigationtabstrip
for aar in "$t"/aar/*.aar; do
  n=$(basename "$aar" .aar); d=$t/aarx/$n
  if [ ! -d "$d" ]; then
    unzip -q -o "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$t/classes" -x 'META-INF/*'
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$t/classes" -x 'META-INF/*'; done
  fi
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs=$pkgs:$p
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  --extra-packages "$pkgs" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=com.jallato.landscape.coinphotoframes.pv1
P
