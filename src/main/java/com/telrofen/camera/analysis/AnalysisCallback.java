package com.telrofen.camera.analysis;

/**
 * Declares no methods, so implementing it adds only a type.
 */
public interface AnalysisCallback {
}
