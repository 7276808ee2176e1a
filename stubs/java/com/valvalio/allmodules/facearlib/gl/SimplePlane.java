// Stand-in for the face-mask GL renderer (not served here): a textured plane.
package com.valvalio.allmodules.facearlib.gl;

public class SimplePlane {
}
