package com.dorvotra.ieapp;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * GlideModule implementation. In addition to the parent class' implementation, annotated
 * methods are aggregated into a generated 'GlideApp' helper class.
 */
@GlideModule

public class MyGlideApp extends AppGlideModule {

}
