package com.dalvorio.scnlp;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
