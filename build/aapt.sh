#!/bin/bash
# Unpacks the AARs that Maven copied to $1/aars onto the class path ($1/classes) and makes R with Debian's aapt.
set -e
out=$1; root=$(cd "$(dirname "$0")/.." && pwd)
rm -rf "$out/aar" "$out/generated-sources/r"; mkdir -p "$out/aar" "$out/classes" "$out/generated-sources/r"
res=(); pkgs=com.almerel.beixin
for p in "$root"/src/main/java/com/pelsano/module/*/; do
  pkgs=$pkgs:com.pelsano.module.$(basename "$p")
done
for a in "$out"/aars/*.aar; do
  d=$out/aar/$(basename "$a" .aar); unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$out/classes"
  done
  rm -rf "$out/classes/META-INF"
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  fi
done
aapt package -f -m --auto-add-overlay -J "$out/generated-sources/r" -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$pkgs" -A "$root/src/main/assets" -F "$out/resources.ap_"
