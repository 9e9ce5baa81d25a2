package com.esri.core.symbol;

/**
 * Stand-in for ArcGIS Runtime's Symbol: how a graphic is drawn.
 */
public interface Symbol {
}
