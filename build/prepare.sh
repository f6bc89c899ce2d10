#!/usr/bin/env bash
# Unpacks the AARs, links the resources with Debian's aapt (R and the resource package that Robolectric reads)
# and lays out the sources to compile: src/main/java and stubs/, less the old generated R files and build/excludes.txt.
set -euo pipefail
T=target
mkdir -p $T/aars $T/classes $T/generated-sources/r $T/res $T/test-classes/com/android/tools
for f in $T/aar-files/*.aar; do
  n=$(basename "$f" .aar); d=$T/aars/$n
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    [ -f "$d/res/values/values.xml" ] && sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' "$d/res/values/values.xml"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA'; done
  fi
done
S=''; P=''
for d in $T/aars/*/; do
  [ -f "$d/AndroidManifest.xml" ] && [ -d "$d/res" ] || continue
  S="$S -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  case ":$P:" in *":$p:"*) ;; *) P="$P:$p";; esac
done
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/res/resources.ap_ --extra-packages "${P#:}:com.inedgenxt"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.lanvitia.peopledesk\n' \
  "$PWD/$T/res/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $T/test-classes/com/android/tools/test_config.properties
# the sources to compile
rm -rf $T/build-src; mkdir -p $T/build-src
cp -r src/main/java/. $T/build-src/
[ -d stubs ] && find stubs -name '*.java' -o -name '*.kt' | while read -r f; do
  rel=${f#stubs/}; rel=${rel#java/}; mkdir -p "$T/build-src/$(dirname "$rel")"; cp "$f" "$T/build-src/$rel"; done
rm -f $T/build-src/com/lanvitia/peopledesk/R.java $T/build-src/com/lanvitia/peopledesk/R.[0-9].java $T/build-src/androidx/*/R.java
{ grep -v "^\s*#" build/excludes.txt 2>/dev/null || true; } | while read -r f; do [ -n "$f" ] && rm -f "$T/build-src/$f"; done
# the stand-in server's self-signed certificate and the trust store that the tests and the start use
if [ ! -f $T/standin/truststore.p12 ]; then
  mkdir -p $T/standin; rm -f $T/standin/*
  keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -dname CN=localhost -ext SAN=dns:localhost \
    -validity 3650 -storetype PKCS12 -keystore $T/standin/server.p12 -storepass changeit -keypass changeit >/dev/null 2>&1
  keytool -exportcert -alias standin -keystore $T/standin/server.p12 -storepass changeit -file $T/standin/server.cer >/dev/null 2>&1
  keytool -importcert -noprompt -alias standin -file $T/standin/server.cer -storetype PKCS12 \
    -keystore $T/standin/truststore.p12 -storepass changeit >/dev/null 2>&1
fi
exit 0
