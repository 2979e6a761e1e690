/*
 * Draws a filled, anti-aliased circle of radius 16dp behind a calendar day, in the colour of
 * colorRes. For missed days it also draws a make-up badge to the right of the centre, placed 6dp
 * above the top of the area. The circle colour is looked up from its resource id on every draw.
 */
package com.belvivia.shanyi.feature.user.account.calendar;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.shanyi.R;

public class SignInDaySpan implements LineBackgroundSpan {

    private Resources resources;
    /**
     * colorRes is a resource id, resolved on every draw.
     */
    private int colorRes;

    /**
     * false=> 签到，true=>未签到
     */
    private boolean missed;

    SignInDaySpan(Resources resources, int colorRes, boolean missed) {
        this.resources = resources;
        this.colorRes = colorRes;
        this.missed = missed;
    }

    @Override
    public void drawBackground(Canvas c, Paint p, int left, int right, int top, int baseline, int bottom, CharSequence text, int start, int end, int lnum) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        //设置画笔颜色
        paint.setColor(ResourceHelper.getColor(colorRes));
        //绘制小圆圈
        c.drawCircle((right - left) / 2, (bottom - top) / 2, DimenUtils.dp2px(16.0F), paint);
        // The badge bitmap is decoded from resources on every draw of a missed day. Its x is the
        // centre plus 4dp; with left 0 and right 100 that is 50 plus 4dp.
        if (missed) {
            //绘制补签标记
            Bitmap bitmap = BitmapFactory.decodeResource(resources, R.mipmap.app_img_bu);
            c.drawBitmap(bitmap, (right + left) / 2 + DimenUtils.dp2pxInt(4.0F), DimenUtils.dp2pxInt(-6.0F), p);
        }
    }
}
