/*
 * Draws a row of page dots for a ViewPager, centred horizontally, with the current page white and
 * the others gray. setViewPager registers the view as the pager's page-change listener and posts a
 * relayout; each scroll callback then invalidates, so onDraw reads the current item again.
 * onLayout derives the dot size from the view's height, and onDraw and onMeasure both use it. In
 * single-dot mode the view also takes touches: dragging across it selects the page under the
 * finger, and holding fairly still asks Home to refresh the indicator.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.R;

import app.util.DimensionUtils;

public final class PagerIndicator extends View implements ViewPager.OnPageChangeListener {
   /**
    * Flag 1 is Paint.ANTI_ALIAS_FLAG.
    */
   private final Paint paint = new Paint(1);
   /**
    * Read from the first styleable attribute; when true, a single page still gets a dot and
    * touches are handled.
    */
   private boolean showSingle = false;
   private float dotSize;
   private float dotSpacing;
   /**
    * X of the last down event, used to cancel the long press once the finger drifts sideways.
    */
   private float touchDownX;
   private ViewPager viewPager;
   public boolean touching = false;
   /**
    * True while dots are drawn: a pager is set and has more than one page (or single dots show).
    */
   public boolean visible = false;
   /**
    * Posted on down with twice the system long-press timeout and removed on up, cancel or a wide
    * enough drag, so it runs only for a held, fairly still touch.
    */
   private Runnable longPressRunnable = new Runnable() {
      public void run() {
         if (Home.instance != null) {
            Home.instance.refreshIndicator();
         }
      }
   };

   public PagerIndicator(Context context, AttributeSet attrs) {
      super(context, attrs);
      if (attrs != null) {
         TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, R.styleable.PagerIndicator);
         this.setAttributes(typedArray);
         typedArray.recycle();
      }

      this.initialize();
   }

   private void initialize() {
      this.setWillNotDraw(false);
      this.dotSpacing = this.getContext().getResources().getDimension(R.dimen.default_dot_spacing);
      this.paint.setColor(-1);
      this.paint.setAntiAlias(true);
   }

   private void refreshLayout() {
      this.requestLayout();
      this.invalidate();
   }

   private void setAttributes(TypedArray typedArray) {
      if (typedArray.hasValue(0)) {
         this.showSingle = typedArray.getBoolean(0, false);
      }

   }

   protected void onDraw(Canvas canvas) {
      this.visible = this.viewPager != null && this.viewPager.getAdapter() != null
              && (this.showSingle || this.viewPager.getAdapter().getCount() > 1);
      if (this.viewPager != null && this.viewPager.getAdapter() != null) {
         int count = this.viewPager.getAdapter().getCount();
         if (count != 0) {
            if (this.showSingle || count > 1) {
               // Each dot takes dotSize plus spacing on both sides; e.g. 3 pages, dotSize 4 and
               // spacing 2 give a 24 px row, shifted left by half that from the centre, with dot
               // centres at 4, 12 and 20.
               float totalWidth = (float)count * (this.dotSize + this.dotSpacing * 2.0F);
               canvas.save();
               canvas.translate((float)this.getWidth() / 2.0F - totalWidth / 2.0F, 0.0F);

               for(int i = 0; i < count; i++) {
                  if (i == this.viewPager.getCurrentItem()) {
                     this.paint.setColor(-1);
                  } else {
                     this.paint.setColor(Color.parseColor("#999999"));
                  }

                  canvas.drawCircle(this.dotSize / 2.0F + this.dotSpacing + (this.dotSize + this.dotSpacing * 2.0F) * (float)i, (float)this.getHeight() / 2.0F, this.dotSize / 2.0F, this.paint);
               }

               canvas.restore();
            }
         }
      }
   }

   protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
      // Dot diameter is a fifth of the height, e.g. 10 px for a 50 px view; onDraw and onMeasure
      // read this value.
      this.dotSize = (float)this.getHeight() * 0.2F;
      super.onLayout(changed, left, top, right, bottom);
   }

   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      if (this.viewPager != null && this.viewPager.getAdapter() != null) {
         // Width fits the dot row exactly; height comes from a dimension resource, and the measure
         // specs are not consulted in this branch.
         this.setMeasuredDimension((int)((float)this.viewPager.getAdapter().getCount() * (this.dotSize + this.dotSpacing * 2.0F)), this.getResources().getDimensionPixelSize(R.dimen.default_height_indicator));
      } else {
         this.setMeasuredDimension(getDefaultSize(this.getSuggestedMinimumWidth(), widthMeasureSpec), this.getResources().getDimensionPixelSize(R.dimen.default_height_indicator));
      }
   }

   public void onPageScrollStateChanged(int state) {
   }

   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      // Redraws on every scroll step so the highlighted dot follows getCurrentItem as pages
      // change.
      this.invalidate();
   }

   public void onPageSelected(int position) {
   }

   public boolean onTouchEvent(MotionEvent motionEvent) {
      // Returning false leaves the gesture unconsumed when single-dot mode is off.
      if (!this.showSingle) {
         return false;
      } else {
         switch(motionEvent.getAction()) {
         // 0 is ACTION_DOWN: records the start point, redraws this view and Home's bvIndicator,
         // and restarts the long-press timer.
         case 0:
            this.touchDownX = motionEvent.getX();
            this.touching = true;
            this.invalidate();
            if(Home.instance!=null) Home.instance.bvIndicator.invalidate();
            this.removeCallbacks(this.longPressRunnable);
            this.postDelayed(this.longPressRunnable, ViewConfiguration.getLongPressTimeout() * 2L);
            break;
         // 1 and 3 are ACTION_UP and ACTION_CANCEL; both end the touch and cancel the pending long
         // press.
         case 1:
         case 3:
            this.touching = false;
            this.invalidate();
            if(Home.instance!=null) Home.instance.bvIndicator.invalidate();
            this.removeCallbacks(this.longPressRunnable);
            break;
         // 2 is ACTION_MOVE.
         case 2:
            // A horizontal drift of 36 px or more from the down point cancels the long press; the
            // page may still change below.
            if (Math.abs(motionEvent.getX() - this.touchDownX) >= 36.0F) {
               this.removeCallbacks(this.longPressRunnable);
            }
            if (this.viewPager == null || this.viewPager.getAdapter() == null) {
               return true;
            }

            int pageCount = this.viewPager.getAdapter().getCount();
            if (pageCount <= 0) {
               return true;
            }

            // The width is split into equal cells, one per page; e.g. width 300 and 3 pages give
            // cells of 100, so x 250 maps to page 2, and x -150 or x 400 is clamped to page 0 or
            // page 2.
            int cellWidth = this.getWidth() / pageCount;
            int touchedPage = (int)motionEvent.getX() / cellWidth;
            int page;
            if (touchedPage < 0) {
               page = 0;
            } else {
               page = touchedPage;
            }

            int targetPage = page;
            if (page >= pageCount) {
               targetPage = pageCount - 1;
            }

            // Only a real page change scrolls the pager and vibrates, so moving within one cell
            // does not vibrate repeatedly.
            if (this.viewPager.getCurrentItem() != targetPage) {
               this.viewPager.setCurrentItem(targetPage, true);
               DimensionUtils.vibrate(getContext(), 10);
            }
         }

         return true;
      }
   }

   public void setViewPager(ViewPager pager) {
      // Passing null detaches from the old pager; passing a new pager also removes this
      // listener from a previous one.
      if (pager == null && this.viewPager != null) {
         this.viewPager.removeOnPageChangeListener(this);
         this.viewPager = null;
      } else {
         if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
         }
         this.viewPager = pager;
         if (pager != null) {
            pager.addOnPageChangeListener(this);
         }
      }

      // Posted to the view's message queue, so the relayout and redraw for the new pager happen
      // after this call returns rather than inside it.
      Runnable refreshRunnable = new Runnable() {
         public void run() {
            PagerIndicator.this.refreshLayout();
         }
      };
      this.post(refreshRunnable);
   }
}
