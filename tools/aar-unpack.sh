#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied: classes into target/classes (main) or
# target/test-classes (test-only), and lists "<package> <dir>" of each main AAR with resources.
set -e
T="$1"
mkdir -p "$T/classes" "$T/test-classes" "$T/aar"
: > "$T/aar-res.list"
for kind in main test; do
  for f in "$T"/aar-files/$kind/*.aar; do
    [ -e "$f" ] || continue
    name=$(basename "$f" .aar)
    if [ $kind = test ] && [ -e "$T/aar-files/main/$name.aar" ]; then continue; fi
    out=classes; [ $kind = test ] && out=test-classes
    d="$T/aar/$name"
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      # exit 11: the jar has no META-INF to leave out
      [ -e "$j" ] && { unzip -q -o "$j" -x 'META-INF/*' -d "$T/$out" || [ $? -eq 11 ]; }
    done
    if [ $kind = main ] && [ -s "$d/R.txt" ]; then
      pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
      echo "$pkg $d" >> "$T/aar-res.list"
    fi
  done
done
