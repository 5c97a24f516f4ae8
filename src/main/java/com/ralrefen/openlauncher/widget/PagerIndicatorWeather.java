/*
 * Draws a page indicator for a ViewPager where the first page is shown by a drawable icon and each
 * later page by a dot, white when current and gray otherwise. It listens for scrolls to redraw,
 * sizes dots from its laid-out height, and measures its width to the row of slots. It handles no
 * touches and applies no attributes, and draws nothing for fewer than two pages.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.ralrefen.openlauncher.R;

public final class PagerIndicatorWeather extends View implements ViewPager.OnPageChangeListener {
   private final Paint paint = new Paint(1);
   private float dotSize;
   private float dotSpacing;
   private ViewPager viewPager;
   /**
    * Icon drawn in the first slot in place of a dot; loaded once in initialize.
    */
   private Drawable thumbDrawable;

   public PagerIndicatorWeather(Context context, AttributeSet attrs) {
      super(context, attrs);
      if (attrs != null) {
         TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, R.styleable.PagerIndicator);
         this.setAttributes(typedArray);
         typedArray.recycle();
      }

      this.initialize();
   }

   private void initialize() {
      this.thumbDrawable = getContext().getResources().getDrawable(R.drawable.weather_ic_dot_circle,null);
      this.setWillNotDraw(false);
      this.dotSpacing = this.getContext().getResources().getDimension(R.dimen.default_dot_spacing);
      this.paint.setColor(-1);
      this.paint.setAntiAlias(true);
   }

   private void refreshLayout() {
      this.requestLayout();
      this.invalidate();
   }

   /**
    * Left empty, so the styleable attributes read in the constructor have no effect on this view.
    */
   private void setAttributes(TypedArray typedArray) {
   }

   protected void onDraw(Canvas canvas) {
      if (this.viewPager != null && this.viewPager.getAdapter() != null) {
         int count = this.viewPager.getAdapter().getCount();
         if (count != 0) {
            if (count > 1) {
              float totalWidth = (float)count * (this.dotSize + this.dotSpacing * 2.0F);
               canvas.save();
               canvas.translate((float)this.getWidth() / 2.0F - totalWidth / 2.0F, 0.0F);
               // The icon is fully opaque while page 0 is current and dimmed to alpha 150
               // otherwise, matching the white versus gray dots.
               if (viewPager.getCurrentItem() == 0) {
                  this.thumbDrawable.setAlpha(255);
               } else {
                  this.thumbDrawable.setAlpha(150);
               }
               // The icon box is twice dotSize wide and tall and centred vertically; e.g. height
               // 50 gives dotSize 12 and bounds 0,13 to 24,37. The int cast applies before the
               // multiplication, so dotSize is truncated first.
               thumbDrawable.setBounds(0,this.getHeight() / 2 - (int) dotSize, (int) dotSize*2,this.getHeight() / 2 + (int) dotSize);
               thumbDrawable.draw(canvas);
               // Starts at 1 because slot 0 holds the icon; each dot uses the same per-slot
               // position formula, so dots line up after the icon.
               for(int i = 1; i < count; i++) {
                  if (i == this.viewPager.getCurrentItem()) {
                     this.paint.setColor(-1);
                  } else {
                     this.paint.setColor(ContextCompat.getColor(getContext(),R.color.gray_dot));
                  }

                  canvas.drawCircle(this.dotSize / 2.0F + this.dotSpacing + (this.dotSize + this.dotSpacing * 2.0F) * (float)i, (float)this.getHeight() / 2.0F, this.dotSize / 2.0F, this.paint);
               }

               canvas.restore();
            }
         }
      }
   }

   protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
      // Dots are 24% of the height, e.g. 12 px for a 50 px view.
      this.dotSize = (float)this.getHeight() * 0.24F;
      super.onLayout(changed, left, top, right, bottom);
   }

   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      if (this.viewPager != null && this.viewPager.getAdapter() != null) {
         this.setMeasuredDimension((int)((float)this.viewPager.getAdapter().getCount() * (this.dotSize + this.dotSpacing * 2.0F)), this.getResources().getDimensionPixelSize(R.dimen.default_height_indicator_weather));
      } else {
         this.setMeasuredDimension(getDefaultSize(this.getSuggestedMinimumWidth(), widthMeasureSpec), this.getResources().getDimensionPixelSize(R.dimen.default_height_indicator_weather));
      }
   }

   public void onPageScrollStateChanged(int state) {
   }

   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      this.invalidate();
   }

   public void onPageSelected(int position) {
   }

   public void setViewPager(ViewPager pager) {
      if (pager == null && this.viewPager != null) {
         this.viewPager.removeOnPageChangeListener(this);
         this.viewPager = null;
      } else {
         this.viewPager = pager;
         if (pager != null) {
            pager.addOnPageChangeListener(this);
         }
      }

      // Posted so that measuring with the new page count happens after this call returns.
      Runnable refreshRunnable = new Runnable() {
         public void run() {
        	 PagerIndicatorWeather.this.refreshLayout();
         }
      };
      this.post(refreshRunnable);
   }
}
