#!/usr/bin/env python3
"""Make newer AAR value resources digestible by Debian's aapt (Android 10):
- inline <macro> (aapt2 >= Android 12 feature) into @macro/ references, drop the definitions
- drop duplicate <attr name="android:..."/> inside one declare-styleable"""
import re, sys, pathlib
root = pathlib.Path(sys.argv[1])
macro_re = re.compile(r'^\s*<macro name="([^"]+)">(.*?)</macro>\s*\n', re.M)
macros = {}
import shutil
# resource dirs for API 31+ that name framework resources newer than Debian's API 29 framework-res
for d in root.glob('*/res/*-v3[1-9]*'):
    t = ' '.join(p.read_text(encoding='utf-8', errors='ignore') for p in d.glob('*.xml'))
    if 'android:lStar' in t or '@android:color/system_' in t:
        shutil.rmtree(d)
files = list(root.glob('*/res/**/*.xml'))
for f in files:
    if '/values' in str(f.parent):
        t = f.read_text(encoding='utf-8')
        found = macro_re.findall(t)
        if found:
            macros.update(dict(found))
            f.write_text(macro_re.sub('', t), encoding='utf-8')
ref_re = re.compile(r'@macro/([A-Za-z0-9_.]+)')
def resolve(v, depth=0):
    return ref_re.sub(lambda m: resolve(macros[m.group(1)], depth + 1), v) if depth < 10 else v
for f in files:
    t = f.read_text(encoding='utf-8')
    changed = False
    if '/layout' in str(f.parent) and '"@id/' in t:
        t = t.replace('"@id/', '"@+id/'); changed = True
    if '%</dimen>' in t:
        t = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', t); changed = True
    if '@macro/' in t:
        t = ref_re.sub(lambda m: resolve(macros[m.group(1)]), t); changed = True
    if '<declare-styleable' in t:
        t2 = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', t)
        if t2 != t: t = t2; changed = True
        def dedupe(m):
            seen = set(); out = []
            for line in m.group(0).split('\n'):
                a = re.search(r'<attr name="([^"]+)"\s*/>', line)
                if a and a.group(1) in seen:
                    continue
                if a: seen.add(a.group(1))
                out.append(line)
            return '\n'.join(out)
        t2 = re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe, t, flags=re.S)
        if t2 != t: t = t2; changed = True
    if changed:
        f.write_text(t, encoding='utf-8')
print(f"fix-res: {len(macros)} macros inlined")
