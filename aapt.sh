#!/usr/bin/env bash
# Android resource step, run by maven-antrun-plugin in generate-sources.
# 1. Extracts each AAR that maven-dependency-plugin copied to target/aars/<scope>/X.aar
#    into target/aar/<scope>/X/ with the JDK's jar tool (Maven has no 'aar' unarchiver).
# 2. Runs Debian's aapt over src/main/res plus the res/ of every non-test AAR, giving
#    R.java (final ids) for the manifest package, for each in-project package named as an
#    argument and for every AAR package, and target/app.ap_ for Robolectric.
# Usage: aapt.sh BASEDIR BUILD_DIR [EXTRA_IN_PROJECT_PACKAGE...]
set -euo pipefail
basedir=$1 build=$2
shift 2
packages=("$@")
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

rm -rf "$build/aar"
for f in "$build"/aars/*/*.aar; do
  [ -e "$f" ] || continue
  scope=$(basename "$(dirname "$f")")
  dir="$build/aar/$scope/$(basename "$f" .aar)"
  mkdir -p "$dir"
  (cd "$dir" && "${JAVA_HOME:+$JAVA_HOME/bin/}jar" xf "$f")
done

res=(-S "$basedir/src/main/res")            # first -S wins on conflicts
for aar in "$build"/aar/compile/*/ "$build"/aar/runtime/*/; do
  [ -d "$aar" ] || continue
  aar=${aar%/}
  if [ -d "$aar/res" ]; then res+=(-S "$aar/res"); fi
  packages+=("$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -n1 | cut -d'"' -f2)")
done

rm -rf "$build/generated-sources/r"
mkdir -p "$build/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$basedir/src/main/AndroidManifest.xml" \
  -I "$framework" \
  "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$build/generated-sources/r" \
  -F "$build/app.ap_"
# The manifest's permission makes aapt write Manifest.java too; the project keeps its own copy.
rm -f "$build/generated-sources/r/com/valmevio/esell/Manifest.java"
