package com.fw.ls.timely.view;

/**
 * A layer that can take a horizontal slide for itself, so that the slide does not unlock the
 * charging screen.
 */
public interface SlideAwareLayer {
    boolean shouldInterceptSlide();
}
