#!/usr/bin/env bash
# Puts the AARs' classes on the class path, makes every R class with one aapt run, and writes
# Robolectric's test_config.properties. Called by Maven (pom.xml, generate-sources) with target/.
set -euo pipefail
target=$1
base=$(cd "$target/.." && pwd)
aars="$target/aars"; out="$target/aar"; gen="$target/generated-sources/r"
mkdir -p "$out" "$gen" "$target/classes" "$target/empty-sourcepath" "$target/test-classes/com/android/tools"
res_args=(); packages=(com.briravo com.example.jd com.example.base ii.lk.org.easemobutil xxx.android.example.com.mainlibrary)
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar); dir="$out/$name"
  if [ ! -d "$dir" ]; then mkdir -p "$dir" && (cd "$dir" && unzip -qo "$aar"); fi
  [ -f "$dir/classes.jar" ] && (cd "$target/classes" && unzip -qqo "$dir/classes.jar")
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && (cd "$target/classes" && unzip -qqo "$jar"); done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
rm -rf "$target/classes/META-INF"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -J "$gen" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" $( [ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets" ) \
  -I /usr/share/android-framework-res/framework-res.apk \
  -F "$target/resources.ap_" --extra-packages "$extra"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.albenia.activity
PROPS
