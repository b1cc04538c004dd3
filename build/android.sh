#!/usr/bin/env bash
# Android build steps Maven has no plugin for (called from modules/libs/pom.xml):
#   resources TARGET ROOT  copies the AARs' res/ (dropping what Debian's aapt v1 can't read), runs aapt
#                          over src/main/res and them, writes R.java for every package that uses R and
#                          the resource package Robolectric loads (test_config.properties).
#   classes TARGET ROOT    puts each AAR's classes.jar (and libs/*.jar) into this module's classes.
set -euo pipefail
step=$1 target=$2 root=$3
framework=/usr/share/android-framework-res/framework-res.apk
case $step in
resources)
  rm -rf "$target/aar-res" "$target/r.new"
  mkdir -p "$target/aars"
  for aar in "$target"/aar-files/*.aar; do
    out="$target/aars/$(basename "$aar" .aar)"
    [ -d "$out" ] || unzip -qo "$aar" -d "$out"
  done
  mkdir -p "$target/aar-res" "$target/r.new" "$target/generated-sources/r" "$target/classes/com/android/tools"
  python3 "$root/build/android_res.py" "$target" "$root" "$framework"
  args=()
  for d in "$target"/aar-res/*/res; do args+=(-S "$d"); done
  # The AARs' assets (threetenabp's time zone data, ...) and the app's go into one folder.
  rm -rf "$target/assets"; mkdir -p "$target/assets"
  for d in "$target"/aars/*/assets "$root/src/main/assets"; do
    if [ -d "$d" ]; then cp -r "$d/." "$target/assets/"; fi
  done
  aapt package -f -m --auto-add-overlay --no-version-vectors -A "$target/assets" \
    -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${args[@]}" \
    -I "$framework" -J "$target/r.new" \
    --extra-packages "$(cat "$target/aar-res/packages.txt")" \
    -F "$target/resources.ap_"
  # Every package's R holds the whole table; to keep javac's load small, only the app's R keeps the
  # values and the other packages' R classes inherit them.
  python3 - "$target/r.new" <<'PY'
import os, re, sys
top = sys.argv[1]
main = os.path.join(top, "com/meltarel/mi/R.java")
text = open(main).read()
kinds = re.findall(r"public static final class (\w+) \{", text)
text = text.replace("public static final class", "public static class")
# styleable indexes of newer framework attributes (see android_res.py) under their framework names
text = re.sub(r"(public static final int (\w+)_(lStar) = (\w+);)", r"\1\n        public static final int \2_android_\3 = \4;", text)
open(main, "w").write(text)
for dirpath, _, files in os.walk(top):
    for f in files:
        path = os.path.join(dirpath, f)
        if f != "R.java" or path == main:
            continue
        package = os.path.relpath(dirpath, top).replace(os.sep, ".")
        body = "".join(f"    public static final class {k} extends com.meltarel.mi.R.{k} {{}}\n" for k in kinds)
        open(path, "w").write(f"package {package};\n\npublic final class R {{\n{body}}}\n")
PY
  # Only changed R files are rewritten, so javac skips them when the resources did not change.
  (cd "$target/r.new" && find . -name R.java) | while read -r f; do
    cmp -s "$target/r.new/$f" "$target/generated-sources/r/$f" && continue
    mkdir -p "$(dirname "$target/generated-sources/r/$f")"
    cp "$target/r.new/$f" "$target/generated-sources/r/$f"
  done
  (cd "$target/generated-sources/r" && find . -name R.java) | while read -r f; do
    [ -f "$target/r.new/$f" ] || rm "$target/generated-sources/r/$f"
  done
  cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$target/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.meltarel.mi
PROPS
  ;;
classes)
  ls "$target/aars" > "$target/aars.list"
  cmp -s "$target/aars.list" "$target/classes/.aars" && exit 0
  for aar in "$target"/aars/*/; do
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$target/classes"; fi
    done
  done
  # META-INF keeps the *.kotlin_module files kotlinc needs for top-level functions.
  rm -f "$target/classes/module-info.class" "$target/classes/META-INF/MANIFEST.MF" "$target"/classes/META-INF/*.SF "$target"/classes/META-INF/*.RSA
  ;;
esac
