#!/usr/bin/env bash
# Puts the classes of the AARs that maven-dependency-plugin copied to target/aars on the class
# path (test-scope ones on the test class path) and runs aapt once: R for the app, com.dm.library
# and every AAR with resources, and the resource package Robolectric loads.
set -e
cd "$(dirname "$0")"
out=target/aars/unpacked
rm -rf "$out" && mkdir -p "$out"
packages=com.dm.library
res=()
for aar in target/aars/*/*.aar; do
  dir=$out/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  classes=target/classes
  case "$aar" in target/aars/test/*) classes=target/test-classes ;; esac
  mkdir -p "$classes"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
  done
  rm -f "$classes/META-INF/MANIFEST.MF"
  if [ "$classes" = target/classes ] && [ -s "$dir/R.txt" ]; then
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  fi
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  -F target/sxnlapp.ap_ --extra-packages "$packages"
