/*
 * Gives a ViewPager an accordion effect, squeezing each page horizontally toward the edge it is
 * leaving from as it scrolls. It uses NineOldAndroids ViewHelper to set pivot and scale.
 */
package com.britevel.cre.crv.lib.utils.viewPager;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class AccordionTransformer 
implements ViewPager.PageTransformer 
{  
	
   @Override
   public void transformPage(View view, float position)
   {
       // Off-screen pages get a centred pivot and full width, so a page that was squeezed is
       // restored.
       if (position < -1)
       {
           ViewHelper.setPivotX(view,view.getMeasuredWidth() * 0.5f);
           ViewHelper.setPivotY(view,view.getMeasuredHeight() * 0.5f);
           ViewHelper.setScaleX(view,1);
       }
       else if (position <= 0)
       {
           // Leaving page: pivot on its right edge, so position -0.25 gives scaleX 0.75.
           ViewHelper.setPivotX(view,view.getMeasuredWidth());
           ViewHelper.setPivotY(view,0);
           ViewHelper.setScaleX(view,1 + position);
       }
       else if (position <= 1)
       {
           // Entering page: pivot on its left edge, so position 0.4 gives scaleX 0.6.
           ViewHelper.setPivotX(view,0);
           ViewHelper.setPivotY(view,0);
           ViewHelper.setScaleX(view,1 - position);
       }
       else
       {
           ViewHelper.setPivotX(view,view.getMeasuredWidth() * 0.5f);
           ViewHelper.setPivotY(view,view.getMeasuredHeight() * 0.5f);
           ViewHelper.setScaleX(view,1);
       }
   }
}
