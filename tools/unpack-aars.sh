#!/bin/sh
# Usage: unpack-aars.sh AAR_DIR CLASSES_DIR
# Extracts each AAR that maven-dependency-plugin:copy-dependencies put in AAR_DIR into a folder of the
# same name (res/, AndroidManifest.xml, R.txt are read later by tools/aapt.py), then unzips its
# classes.jar and libs/*.jar into CLASSES_DIR. Does nothing when no AAR changed since the last run.
set -eu
aars=$1 out=$2 stamp=$1.stamp
[ -d "$aars" ] || exit 0
if [ -f "$stamp" ] && [ -d "$out" ] && [ -z "$(find "$aars" -maxdepth 1 -name '*.aar' -newer "$stamp")" ]; then
  exit 0
fi
mkdir -p "$out"
for aar in "$aars"/*.aar; do
  [ -f "$aar" ] || continue
  dir=${aar%.aar}
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -qq -o "$aar" -d "$dir"
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then
      unzip -qq -o "$jar" -d "$out" || [ $? -eq 1 ]  # 1: warnings only (an empty classes.jar)
    fi
  done
done
rm -rf "$out/META-INF/MANIFEST.MF" "$out/META-INF/versions" "$out/module-info.class"
touch "$stamp"
