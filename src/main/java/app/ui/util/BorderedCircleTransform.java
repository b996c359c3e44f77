/*
 * A Picasso transformation that crops the source to a centred square of its shorter side and draws
 * it as a circle 5 pixels smaller than a gray disc, so a gray ring forms the border. Corners
 * outside the disc stay unpainted.
 */
package app.ui.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class BorderedCircleTransform implements Transformation {
  @Override
  public Bitmap transform(Bitmap source) {
    int size = Math.min(source.getWidth(), source.getHeight());

    // The offsets centre the crop, e.g. a 200x120 source gives size 120, x = 40 and y = 0.
    int x = (source.getWidth() - size) / 2;
    int y = (source.getHeight() - size) / 2;

    Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
    // The source is recycled only when a new cropped bitmap was made, because Picasso expects a
    // transformation that returns a different bitmap to recycle its input.
    if (squaredBitmap != source) {
      source.recycle();
    }

    Bitmap bitmap = Bitmap.createBitmap(size, size, source.getConfig());

    Canvas canvas = new Canvas(bitmap);
    Paint paint = new Paint();
    BitmapShader shader = new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    paint.setShader(shader);
    paint.setAntiAlias(true);

    float r = size / 2f;

    Paint paint2 = new Paint();
    paint2.setColor(Color.GRAY);
    paint2.setAntiAlias(true);
    canvas.drawCircle(r, r, r, paint2); // border

    canvas.drawCircle(r, r, r - 5, paint);

    squaredBitmap.recycle();

    return bitmap;
  }

  @Override
  public String key() {
    return "borderedCircle";
  }
}
