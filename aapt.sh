#!/usr/bin/env bash
# Run by Maven: unpacks the copied AARs onto the class paths, then makes R and the APK for Robolectric.
set -eu
res=() pkgs=()
for aar in target/aar/main/*.aar target/aar/test/*.aar; do
  name=$(basename "$aar" .aar) out=target/classes
  if [ "$aar" = "target/aar/test/$name.aar" ]; then
    if [ -e "target/aar/main/$name.aar" ]; then continue; fi
    out=target/test-classes
  fi
  dir=target/aar/unpacked/$name
  rm -rf "$dir" && mkdir -p "$dir" $out && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -e "$jar" ]; then unzip -qo "$jar" -d $out; fi
  done
  if [ $out = target/test-classes ]; then continue; fi
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J target/generated-sources/r -F target/resources.ap_
