#!/usr/bin/env python3
"""Puts a word on the placeholder image of each icon button, with ImageMagick's
convert and the DejaVu Sans font (Debian's fonts-dejavu-core); no art is drawn or fetched.

Each line of LABELS names a PNG under src/main/res and its word. An existing placeholder keeps
its size and shape (its alpha) and is refilled with its own solid colour; a colour after the word
gives a state its own colour. A file that does not exist yet is made as a solid square of the
given colour (Android #RRGGBB or #AARRGGBB, the colour its layout used) and size in pixels.
The word is white, fitted to the shape ('|' splits a long one over two lines); a shape too light
for white text is darkened in the same hue. Re-running gives the same files.
Run from anywhere: python3 scripts/label-placeholders.py
"""
import base64
import json
import os
import re
import subprocess
import tempfile

FONT = 'DejaVu-Sans-Condensed-Bold'

# file (under src/main/res)                 word       [colour]    [size of a new file]
LABELS = '''
# video tab: top corners, search bar, feed rows (item_list_view, _withhead, item_list_watch_view)
mipmap-xhdpi/btn_search.png                 search     #DDDDDD     80x80
mipmap-xhdpi/btn_upload.png                 upload     #FF4444     80x80
mipmap-xhdpi/btn_history.png                history    #CCCCCC     72x72
mipmap-xhdpi/btn_record.png                 record     #CCCCCC     72x72
mipmap-xhdpi/btn_play.png                   play       #CCFFFFFF   112x112
mipmap-xhdpi/btn_share_wechat.png           WeChat     #4CAF50     64x64
mipmap-xhdpi/btn_share_moments.png          Moments    #8BC34A     64x64
mipmap-xhdpi/btn_share_qq.png               QQ         #03A9F4     64x64
mipmap-xhdpi/btn_comment.png                com-|ment  #90CAF9     44x44
mipmap-xhdpi/btn_share.png                  share      #A5D6A7     48x48
mipmap-xhdpi/btn_more.png                   more       #BDBDBD     48x48
# alarm tab: the add button at the top right and on each recommended card
drawable/ic_plus.png                        add
# me tab: the record button beside 我的视频, and on my videos page
mipmap-xhdpi/btn_record_video.png           record     #F24334     128x128
# back buttons of the recorder, cutter, editor and the other pages with a grey corner square
mipmap-xhdpi/btn_back.png                   back       #DDDDDD     96x96
drawable/video_top_back.png                 back
drawable/video_icon_back_b.png              back
mipmap-xhdpi/video_icon_back_b.png          back
mipmap-xhdpi/set_nav_close.png              close
# player controls: play / pause, full screen / shrink, previous / next video
drawable/ic_media_play.png                  play
drawable/ic_media_pause.png                 pause      #EE941C
drawable/ic_media_play_small.png            play
drawable/ic_media_pause_small.png           pause      #EE941C
drawable/ic_media_fullscreen_stretch.png    full
drawable/video_icon_unfold_b.png            full
drawable/video_icon_narrow_b.png            shrink
drawable/video_icon_last.png                prev
drawable/video_icon_next.png                next
mipmap-xhdpi/btn_cut_play.png               play       #88FFFFFF   112x112
mipmap-xhdpi/btn_preview_play.png           play       #88000000   96x96
# short video page: follow the owner / followed; liking a comment
drawable/sv_btn_unfollow.png                follow
drawable/sv_btn_followed.png                fol-|lowed
drawable/comment_zan.png                    like
drawable/comment_zaned.png                  liked
# detail page and its comment bar
mipmap-xhdpi/btn_unfold.png                 more       #BDBDBD     48x48
mipmap-xhdpi/btn_fold.png                   less       #9E9E9E     48x48
mipmap-xhdpi/btn_share_bar.png              share      #A5D6A7     64x96
mipmap-xhdpi/btn_load_more.png              more       #EEEEEE     720x64
drawable/ic_emotion.png                     emoji
# (the feed rows' like is a Lottie animation: see LOTTIE below)
# search page: show all history; people I follow: add
mipmap-xhdpi/icon_unfold_01.png             more
mipmap-xhdpi/nav_icon_add.png               add
# settings switch
mipmap-xhdpi/set_on.png                     on
mipmap-xhdpi/set_off.png                    off
# guides: the step buttons
drawable/next_tip.png                       next
drawable/tips_know.png                      OK
# The rest of the icon buttons. The close, back, more, share, play, add and OK buttons
# point at the images above; these are new.
# music library: collect a track (the row selects it once collected)
mipmap-xhdpi/btn_collect.png                collect    #DDDDDD     64x64
mipmap-xhdpi/btn_collected.png              col-|lected #FFB300    64x64
# delete: downloads, my videos, the alarm's video rows, the single video player
mipmap-xhdpi/btn_delete.png                 delete     #F24334     80x80
# login: clear the phone number, the code
mipmap-xhdpi/btn_clear.png                  clear      #727272     48x48
# no network / data error: retry
mipmap-xhdpi/btn_retry.png                  retry      #FF4444     200x72
# emoji panel: send the comment
mipmap-xhdpi/btn_send.png                   send       #FF4444     96x72
# live video page: download it as an alarm video
mipmap-xhdpi/btn_download.png               down-|load #B39DDB     80x80
'''

# Lottie animations of a button: asset (under src/main/assets), word, colour. Each becomes one
# image layer showing a circle (the size of the placeholder dot it replaces) with the word.
LOTTIE = '''
zan.json                                    liked      #FF4545
no_zan.json                                 like       #B3B3B3
'''


def run(*args):
    return subprocess.run(args, check=True, capture_output=True, text=True).stdout


def rgba(colour):
    """(r, g, b, a) of an Android colour #RRGGBB / #AARRGGBB."""
    h = colour.lstrip('#')
    a = int(h[:2], 16) if len(h) == 8 else 255
    return int(h[-6:-4], 16), int(h[-4:-2], 16), int(h[-2:], 16), a


def dominant(path):
    """The most frequent opaque colour of a placeholder: its shape's colour."""
    best = None
    for line in run('convert', path, '-depth', '8', '-format', '%c', 'histogram:info:-').splitlines():
        m = re.match(r'\s*(\d+):\s*\(\s*(\d+),\s*(\d+),\s*(\d+)(?:,\s*(\d+))?', line)
        if m and (m.group(5) is None or int(m.group(5)) > 0):
            count = int(m.group(1))
            if best is None or count > best[0]:
                best = (count, tuple(int(m.group(i)) for i in (2, 3, 4)) + (int(m.group(5) or 255),))
    return best[1]


def luminance(rgb):
    def channel(c):
        c /= 255.0
        return c / 12.92 if c <= 0.03928 else ((c + 0.055) / 1.055) ** 2.4
    r, g, b = (channel(c) for c in rgb)
    return 0.2126 * r + 0.7152 * g + 0.0722 * b


def readable(colour):
    """The colour, darkened in the same hue until white text on it has a contrast of 3."""
    r, g, b, a = colour
    while 1.05 / (luminance((r, g, b)) + 0.05) < 3.0:
        r, g, b = int(r * 0.95), int(g * 0.95), int(b * 0.95)
    return r, g, b, a


def label(path, word, colour, size):
    with tempfile.TemporaryDirectory() as tmp:
        if os.path.exists(path):
            width, height = (int(v) for v in run('identify', '-format', '%w %h', path).split())
            mask = os.path.join(tmp, 'mask.png')
            # The shape: every pixel that is not transparent (the old word's edges included).
            run('convert', path, '-alpha', 'extract', '-threshold', '0', mask)
            round_shape = run('convert', mask, '-format', '%[fx:p{0,0}]', 'info:').strip() == '0'
            colour = colour or dominant(path)
        else:
            width, height = size
            mask = None
            round_shape = False
        r, g, b, a = readable(colour)
        fill = 'rgba(%d,%d,%d,%.3f)' % (r, g, b, a / 255.0)
        shape = os.path.join(tmp, 'shape.png')
        if mask:
            run('convert', '-size', '%dx%d' % (width, height), 'xc:' + fill, mask,
                '-alpha', 'off', '-compose', 'CopyOpacity', '-composite',
                '-channel', 'A', '-evaluate', 'multiply', '%.3f' % (a / 255.0), '+channel', shape)
        else:
            run('convert', '-size', '%dx%d' % (width, height), 'xc:' + fill, shape)
        # The word fits the shape: most of its width, and a circle's middle band, where it is widest.
        box_w, box_h = (0.90, 0.40) if round_shape else (0.90, 0.46)
        if '|' in word:
            # A long word on a small button goes on two lines, split where the list puts '|'.
            box_w, box_h = (0.80, 0.60) if round_shape else (0.90, 0.80)
        text = os.path.join(tmp, 'text.png')
        run('convert', '-background', 'none', '-fill', 'white', '-font', FONT,
            '-size', '%dx%d' % (max(1, int(width * box_w)), max(1, int(height * box_h))),
            '-gravity', 'center', 'label:' + word.replace('|', '\n'), text)
        os.makedirs(os.path.dirname(path), exist_ok=True)
        run('convert', shape, text, '-gravity', 'center', '-compose', 'Over', '-composite',
            '-strip', '-define', 'png:exclude-chunks=date,time', path)


def lottie(path, word, colour):
    """Rewrites a Lottie animation of a placeholder dot as one image layer: the dot with the word."""
    with open(path) as f:
        animation = json.load(f)
    side = animation['w']
    with tempfile.TemporaryDirectory() as tmp:
        dot = os.path.join(tmp, 'dot.png')
        run('convert', '-size', '%dx%d' % (side, side), 'xc:none', '-fill', 'white',
            '-draw', 'circle %d,%d %d,%d' % (side // 2, side // 2, side // 2, side // 8), dot)
        label(dot, word, colour, None)
        with open(dot, 'rb') as f:
            data = base64.b64encode(f.read()).decode('ascii')
    animation['assets'] = [{'id': 'image_0', 'w': side, 'h': side, 'u': '', 'e': 1,
                            'p': 'data:image/png;base64,' + data}]
    animation['layers'] = [{'ddd': 0, 'ind': 1, 'ty': 2, 'nm': word, 'refId': 'image_0', 'sr': 1,
                            'ks': {'o': {'a': 0, 'k': 100}, 'r': {'a': 0, 'k': 0},
                                   'p': {'a': 0, 'k': [side / 2, side / 2, 0]},
                                   'a': {'a': 0, 'k': [side / 2, side / 2, 0]},
                                   's': {'a': 0, 'k': [100, 100, 100]}},
                            'ao': 0, 'ip': animation['ip'], 'op': animation['op'], 'st': 0, 'bm': 0}]
    with open(path, 'w') as f:
        json.dump(animation, f, separators=(',', ':'))


def main():
    main_dir = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main')
    res = os.path.join(main_dir, 'res')
    count = 0
    for line in LOTTIE.splitlines():
        fields = line.split()
        if fields:
            lottie(os.path.join(main_dir, 'assets', fields[0]), fields[1], rgba(fields[2]))
            count += 1
    for line in LABELS.splitlines():
        fields = line.split()
        if not fields or fields[0].startswith('#'):
            continue
        name, word = fields[0], fields[1]
        colour = rgba(fields[2]) if len(fields) > 2 else None
        size = tuple(int(v) for v in fields[3].split('x')) if len(fields) > 3 else None
        path = os.path.join(res, name)
        if not os.path.exists(path) and size is None:
            raise SystemExit('%s does not exist and has no size' % name)
        label(path, word, colour, size)
        count += 1
    print('labelled %d images' % count)


if __name__ == '__main__':
    main()
