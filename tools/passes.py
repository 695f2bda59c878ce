#!/usr/bin/env python3
"""Dev time: compiles (mvn compile), adds each file that fails to excluded-sources.txt with its first
error, and repeats until the build passes. Used after bringing files in, so that what still fails is
named rather than breaking the build. usage: python3 tools/passes.py . [max_passes]"""
import os, re, subprocess, sys, time
proj = os.path.abspath(sys.argv[1]); maxp = int(sys.argv[2]) if len(sys.argv) > 2 else 30
lst = os.path.join(proj, 'excluded-sources.txt')
inc = os.path.join(proj, 'target/included-sources') + '/'
src = 'src/main/java/'
def load():
    d = {}
    for l in open(lst):
        l = l.rstrip('\n')
        if l.strip() and not l.startswith('#'):
            p = l.split()[0]; d[p] = l[len(p):].strip()
    return d
for n in range(maxp):
    t = time.time()
    r = subprocess.run(['mvn', '-B', 'compile', '-Dmaven.main.skip=false'], cwd=proj, capture_output=True, text=True)
    out = r.stdout + r.stderr
    open(os.path.join(proj, 'target/pass-%d.log' % n), 'w').write(out)
    bad = {}
    for m in re.finditer(r'(?m)^(?:\[ERROR\] )?(?:e: )?file://(\S+?\.(?:kt|java)):(\d+):\d+ (.*)$', out):
        bad.setdefault(m.group(1), m.group(3))
    for m in re.finditer(r'(?m)^\[ERROR\] (/\S+?\.(?:java|kt)):\[(\d+),\d+\] (.*)$', out):
        bad.setdefault(m.group(1), m.group(3))
    ex = load(); added = 0
    for f, msg in bad.items():
        f = os.path.realpath(f)
        rel = os.path.relpath(f, proj)
        if not rel.startswith(src) or rel in ex:
            continue
        ex[rel] = 'compile: ' + msg[:150].replace('\t', ' '); added += 1
    with open(lst, 'w') as w:
        hdr = [l for l in open(lst) if l.startswith('#')]
        w.writelines(hdr)
        for p in sorted(ex): w.write(p + '\t' + ex[p] + '\n')
    print(f'pass {n}: rc={r.returncode} errors-in={len(bad)} added={added} total-excluded={len(ex)} {time.time()-t:.0f}s', flush=True)
    if r.returncode == 0: print('BUILD OK'); break
    if added == 0:
        print('no progress; see target/pass-%d.log' % n); break
