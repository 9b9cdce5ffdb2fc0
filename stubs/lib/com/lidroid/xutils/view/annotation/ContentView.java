// Stand-in for xUtils 2's com.lidroid.xutils.view.annotation.ContentView: xUtils 2 is not served by Maven
// Central. Written from the project's caller, which puts @ContentView(R.layout.x) on an activity class.
package com.lidroid.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ContentView {
	/** The layout resource id. */
	int value();
}
