package com.belvivia.arch.widget.image;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * 按路径裁剪绘制，{@link RatioShapeImageView} 与 {@link SemicircleImageView} 共用：
 * 尺寸变化时 {@link #reset(int, int)} 后往 {@link #path} 加形状；onDraw 中用
 * {@link #begin(Canvas)} / {@link #end(Canvas, int)} 包住 super.onDraw。路径为空时不裁剪。
 */
final class ClipShape {

    final Path path = new Path();
    final RectF rect = new RectF();

    /** 清空路径并把 rect 设为 (0, 0, w, h)；尺寸无效时返回 false，此时不裁剪。 */
    boolean reset(int w, int h) {
        path.reset();
        if (w <= 0 || h <= 0) {
            return false;
        }
        rect.set(0, 0, w, h);
        return true;
    }

    /** 有路径时保存画布并裁剪，返回保存序号；没有路径返回 -1。 */
    int begin(Canvas canvas) {
        if (path.isEmpty()) {
            return -1;
        }
        int save = canvas.save();
        canvas.clipPath(path);
        return save;
    }

    /** 恢复 {@link #begin(Canvas)} 保存的画布。 */
    void end(Canvas canvas, int save) {
        if (save >= 0) {
            canvas.restoreToCount(save);
        }
    }
}
