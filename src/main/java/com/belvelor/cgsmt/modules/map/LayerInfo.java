/*
 * Serializable record of one map layer's name, service URL, type and visibility.
 */
package com.belvelor.cgsmt.modules.map;

import java.io.Serializable;

public final class LayerInfo implements Serializable {
  public String name ;
  public String url ;
  public String type ;
  public boolean visible ;
}
