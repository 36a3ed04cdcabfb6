#!/usr/bin/env bash
# Unpacks each AAR's classes onto the class path and runs aapt for R (see README).
set -eu
base=$1; target=$2
fw=/usr/share/android-framework-res/framework-res.apk
unpack() { # dir-of-aars out-dir classes-dir
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); d="$2/$name"
    if [ ! -d "$d" ]; then mkdir -p "$d"; unzip -q -o "$aar" -d "$d"; fi
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$jar" ]; then (cd "$3" && unzip -q -o "$jar"); fi
    done
  done
}
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
unpack "$target/aars" "$target/aar-x" "$target/classes"
for aar in "$target"/aars-test/*.aar; do
  if [ ! -e "$target/aars/$(basename "$aar")" ]; then mkdir -p "$target/aars-only-test"; cp "$aar" "$target/aars-only-test/"; fi
done
unpack "$target/aars-only-test" "$target/aar-test-x" "$target/test-classes"
res=(-S "$base/src/main/res"); pkgs="com.tencent.leaf:com.tencent.nuclearcore.common"
for d in "$target"/aar-x/*; do
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$p" ]; then pkgs="$pkgs:$p"; fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  $([ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets") -I "$fw" -J "$target/generated-sources/r" \
  -F "$target/resources.ap_" --extra-packages "$pkgs"
