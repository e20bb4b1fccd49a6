#!/usr/bin/env bash
# Android part of the build: puts the classes of every AAR on one class path folder and makes R and the
# resources apk with Debian's aapt. Arguments: the build folder, the framework-res.apk to link against.
set -euo pipefail
out=$1; fw=$2; root=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$out/aar-classes" "$out/generated-sources/r" "$out/aars"
for f in "$out"/aar-files/*.aar "$out"/aar-files/*.apklib; do
  d="$out/aars/$(basename "${f%.*}")"; [ -d "$d" ] || unzip -qo "$f" -d "$d"
done
# ViewPagerIndicator is served as an apklib (sources): only LinePageIndicator and its interface are used
vpi="$out"/aars/com.viewpagerindicator.library-2.4.1/src/com/viewpagerindicator
mkdir -p "$out/generated-sources/r/com/viewpagerindicator"
cp "$vpi/LinePageIndicator.java" "$vpi/PageIndicator.java" "$out/generated-sources/r/com/viewpagerindicator/"
for f in "$out"/aar-files/*.aar; do
  aar="$out/aars/$(basename "$f" .aar)/"
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] && { unzip -qo "$jar" -x 'META-INF/*' -d "$out/aar-classes" 2>/dev/null || [ $? = 11 ]; }
  done
done
res=(-S "$root/src/main/res"); pkgs=com.lanvoria.kit
for aar in "$out"/aars/*/; do
  case $(basename "$aar") in androidx.*) continue;; esac  # classes only: their resources repeat the support library's
  if [ -d "$aar"res ] && [ -n "$(ls -A "$aar"res)" ]; then
    res+=(-S "$aar"res)
    pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -1)
  fi
done
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" "${res[@]}" -A "$root/src/main/assets" \
  --extra-packages "$pkgs" -I "$fw" -J "$out/generated-sources/r" -F "$out/resources.ap_"
# The kit's native library shooterlib: a stand-in built from C with the JDK's JNI headers
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")"); mkdir -p "$out/native"
gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$out/native/libshooterlib.so" "$root/stubs/shooterlib/shooterlib.c" -lm
