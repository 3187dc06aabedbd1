#!/bin/bash
# Android resource step, run by exec-maven-plugin in generate-sources, after
# dependency:build-classpath has written the paths of all AAR dependencies to <build dir>/aars.txt.
#  1. unpacks each AAR to <build dir>/aars/<name>/ and its classes.jar (+ libs/*.jar) into <build dir>/classes;
#  2. patches what aapt 1 rejects in library resources, then runs aapt over app + library res:
#     resources.ap_, the app's R.java and the symbol table R.txt;
#  3. writes an R class for every library package: the symbols in its R.txt, with the app's ids;
#  4. writes com/android/tools/test_config.properties, which points Robolectric at the above.
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")"
T=${1:-$PWD/target}
GEN=$T/generated-sources/r FW=/usr/share/android-framework-res/framework-res.apk
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
rm -rf "$GEN" "$T/rtxt"
mkdir -p "$GEN" "$T/rtxt" "$T/aars" "$T/classes" "$T/test-classes/com/android/tools"
RES=()
for aar in $(tr ':' ' ' < "$T/aars.txt"); do
  d=$T/aars/$(basename "$aar" .aar)/
  if [ ! -d "$d" ]; then
    rm -rf "$T/tmp"; unzip -q "$aar" -d "$T/tmp"
    if [ -d "$T/tmp/res" ]; then  # aapt 1 rejects: "@id/x" not yet declared (layouts), a format on
      # redeclared android: attrs, and the <id name="x"/> shorthand (lifecycle, savedstate)
      find "$T/tmp/res" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
      find "$T/tmp/res" -path '*/values*/*.xml' -exec sed -i -E -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
        -e 's/<id name=/<item type="id" name=/g' {} +
    fi
    mv "$T/tmp" "$d"
  fi
  for j in "$d"classes.jar "$d"libs/*.jar; do unzip -qo "$j" -d "$T/classes"; done
  [ -d "$d"res ] && RES+=(-S "$d"res)
  [ -s "$d"R.txt ] && cat "$d"R.txt >> "$T/rtxt/$(pkg_of "$d"AndroidManifest.xml)"
done
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" "${ASSETS[@]}" \
  -I "$FW" -J "$GEN" -F "$T/resources.ap_" --output-text-symbols "$T"
for f in "$T"/rtxt/*; do
  pkg=$(basename "$f"); mkdir -p "$GEN/${pkg//.//}"
  awk -v pkg="$pkg" '
    FNR == NR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); id[$2 " " $3] = v; next }
    !(($2 " " $3) in id) || ($2 " " $3) in done { next }   # gone from newer deps, or a duplicate
    { done[$2 " " $3] = 1; if (!($2 in body)) order[++n] = $2
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " id[$2 " " $3] ";\n" }
    END { printf "package %s;\n\npublic final class R {\n", pkg
          for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
          print "}" }' "$T/R.txt" "$f" > "$GEN/${pkg//.//}/R.java"
done
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=$(pkg_of src/main/AndroidManifest.xml)
PROPS
