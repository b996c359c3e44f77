#!/usr/bin/env bash
# Explodes the AARs that Maven copied to target/aar/{main,test}-files, patches their resources for
# aapt v1, runs Debian's aapt over the app's and the libraries' res, and writes each library's R
# class with only the symbols of its own R.txt, taking the ids from the app's table.
# Usage: build/aapt.sh BASEDIR TARGETDIR JAR
set -euo pipefail
base=$1; target=$2; jar=$3
fw=/usr/share/android-framework-res/framework-res.apk
aar=$target/aar
explode() { # file dir
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"; else (cd "$2" && "$jar" xf "$1"); fi
}
mkdir -p "$aar/main" "$aar/test"
for f in "$aar"/main-files/*.aar; do
  [ -e "$f" ] || continue
  explode "$f" "$aar/main/$(basename "$f" .aar)"
done
for f in "$aar"/test-files/*.aar; do
  [ -e "$f" ] || continue
  n=$(basename "$f" .aar)
  [ -e "$aar/main-files/$n.aar" ] && continue
  explode "$f" "$aar/test/$n"
done
# aapt v1 can't read some resources that newer tools write
for d in "$aar"/main/*/res; do
  [ -d "$d" ] || continue
  find "$d" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's|<id name="([^"]*)"[[:space:]]*/>|<item type="id" name="\1"/>|g' \
    -e 's|<attr format="[^"]*" name="(android:[^"]*)"|<attr name="\1"|g' {} +
  find "$d" -name '*.xml' ! -path '*/values*' -exec sed -i -E 's|"@id/|"@+id/|g' {} +
done
res=(-S "$base/src/main/res")
[ -d "$base/src/main/assets" ] && res+=(-A "$base/src/main/assets")
for d in "$aar"/main/*/res; do [ -d "$d" ] && res+=(-S "$d"); done
gen=$target/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen" "$target/aapt"
cp "$base/src/main/AndroidManifest.xml" "$target/aapt/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$fw" "${res[@]}" \
  -J "$gen" --output-text-symbols "$target/aapt" -F "$target/aapt/resources.ap_"
# library R classes: only their own symbols, with the app's ids
for d in "$aar"/main/*; do
  [ -f "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] || continue
  out=$gen/${pkg//.//}; mkdir -p "$out"
  awk -v pkg="$pkg" -v name="$(basename "$d")" '
    FNR == NR { id[$2 " " $3] = $0; next }
    { k = $2 " " $3; if (k in id) { split(id[k], a, " "); v = a[4]; for (i = 5; i <= length(a); i++) v = v " " a[i]
        cls[$2] = cls[$2] "    public static " (a[1] == "int[]" ? "final int[] " : "final int ") $3 " = " v ";\n" } else miss++ }
    END {
      printf "package %s;\n\npublic final class R {\n", pkg
      for (c in cls) printf "  public static final class %s {\n%s  }\n", c, cls[c]
      printf "}\n"
      if (miss) printf "%s: %d symbols not in the app table\n", name, miss > "/dev/stderr"
    }' "$target/aapt/R.txt" "$d/R.txt" > "$out/R.java"
done
