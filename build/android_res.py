"""Copies the AARs' res/ folders for aapt v1 and lists the packages that get an R class.

aapt v1 (Debian's) links against framework-res.apk of API 29: it rejects <macro> and <id> tags, formats given to framework attributes, <dimen> fractions, framework attributes
newer than that, and attributes a declare-styleable names twice, and folders for API levels above 29. Those are dropped from the copies; the
libraries' own files are not touched. The R packages are every AAR package with resources and every
package of src/main/java whose files use R.
"""
import os, re, shutil, subprocess, sys

target, root, framework = sys.argv[1:4]
dump = subprocess.run(["aapt", "dump", "resources", framework], capture_output=True, text=True).stdout
known = set(re.findall(r"spec resource 0x[0-9a-f]+ android:attr/(\w+)", dump))

def unknown(name):
    return name.startswith("android:") and name[8:] not in known

attr_ref = re.compile(r'\s+android:(\w+)="[^"]*"')
item_re = re.compile(r'<item\s+name="android:(\w+)"[^>]*?(/>|>.*?</item>)', re.S)
styleable_attr = re.compile(r'<attr\s+name="android:(\w+)"\s*/>')
macro_re = re.compile(r'<macro\b.*?</macro>|<macro\b[^>]*/>', re.S)
styleable_re = re.compile(r'(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)', re.S)
attr_in = re.compile(r'<attr\b[^>]*name="([\w:]+)"[^>]*?(?:/>|>.*?</attr>)', re.S)

defined_formats = {}

percent_dimen = re.compile(r'<dimen name="(\w+)">([\d.]+%)</dimen>')
id_tag = re.compile(r'<id\s+name="')
android_attr_format = re.compile(r'<attr\s+format="[^"]*"\s+name="(android:\w+)"\s*/>')

def fix_values(text):
    text = macro_re.sub("", text)
    text = id_tag.sub('<item type="id" name="', text)
    text = percent_dimen.sub(r'<item name="\1" type="dimen">\2</item>', text)
    text = android_attr_format.sub(r'<attr name="\1"/>', text)
    text = item_re.sub(lambda m: "" if m.group(1) not in known else m.group(0), text)
    # A styleable entry for a newer framework attribute becomes the library's own attribute of that
    # name (androidx.core defines lStar); android.sh gives its index the framework name in R too.
    text = styleable_attr.sub(lambda m: f'<attr name="{m.group(1)}"/>' if m.group(1) not in known else m.group(0), text)

    def dedupe(m):
        seen = set()
        def one(a):
            if a.group(1) in seen:
                return ""
            seen.add(a.group(1))
            return a.group(0)
        return m.group(1) + attr_in.sub(one, m.group(2)) + m.group(3)
    return styleable_re.sub(dedupe, text)

def fix_xml(text):
    # aapt v1 does not see an id that a layout declares further down: declare it where it is used.
    text = text.replace('"@id/', '"@+id/')
    return attr_ref.sub(lambda m: "" if m.group(1) not in known else m.group(0), text)

packages = set()
for aar in sorted(os.listdir(os.path.join(target, "aars"))):
    base = os.path.join(target, "aars", aar)
    manifest = os.path.join(base, "AndroidManifest.xml")
    res = os.path.join(base, "res")
    if not os.path.isfile(manifest) or not os.path.isdir(res) or not os.listdir(res):
        continue
    packages.add(re.search(r'package="([\w.]+)"', open(manifest).read()).group(1))
    out = os.path.join(target, "aar-res", aar, "res")
    for dirpath, _, files in os.walk(res):
        rel = os.path.relpath(dirpath, res)
        level = re.search(r"-v(\d+)$", rel)
        if level and int(level.group(1)) > 29:
            continue
        os.makedirs(os.path.join(out, rel), exist_ok=True)
        for f in files:
            src, dst = os.path.join(dirpath, f), os.path.join(out, rel, f)
            if not f.endswith(".xml"):
                shutil.copy(src, dst)
                continue
            text = open(src, encoding="utf-8").read()
            text = fix_values(text) if rel.startswith("values") else fix_xml(text)
            open(dst, "w", encoding="utf-8").write(text)

src = os.path.join(root, "src", "main", "java")
for dirpath, _, files in os.walk(src):
    for f in files:
        if not f.endswith((".kt", ".java")):
            continue
        text = open(os.path.join(dirpath, f), encoding="utf-8", errors="ignore").read()
        packages.update(re.findall(r"^import\s+([\w.]+)\.R\b", text, re.M))
        if re.search(r"(?<![\w.])R\.\w+\.", text) and not re.search(r"^import\s+[\w.]+\.R\s*;?\s*$", text, re.M):
            m = re.search(r"^package\s+([\w.]+)", text, re.M)
            if m:
                packages.add(m.group(1))
packages.discard("com.meltarel.mi")
open(os.path.join(target, "aar-res", "packages.txt"), "w").write(":".join(sorted(packages)))
