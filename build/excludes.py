# Prints pom <exclude> lines for the files listed on stdin (paths under src/main/java),
# by whole folder where every file under it is out.
import os, sys
root = "src/main/java/"
out = set(l.strip()[len(root):] for l in sys.stdin if l.startswith(root))
alls = set()
for d, _, fs in os.walk(root):
    for f in fs:
        if f.endswith(".java"):
            alls.add(os.path.join(d, f)[len(root):])
def all_out(prefix):
    return all(p in out for p in alls if p.startswith(prefix))
done = set(); lines = []
for p in sorted(out):
    if p in done: continue
    parts = p.split("/")
    best = None
    for k in range(1, len(parts)):
        prefix = "/".join(parts[:k]) + "/"
        if all_out(prefix):
            best = prefix; break
    if best:
        lines.append(best + "**")
        done.update(q for q in out if q.startswith(best))
    else:
        lines.append(p); done.add(p)
for l in lines:
    print("                        <exclude>%s</exclude>" % l)
