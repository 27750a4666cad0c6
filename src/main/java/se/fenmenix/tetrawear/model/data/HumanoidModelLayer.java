/*
 * Names the armor model layer, inner or outer, a piece is drawn on.
 */
package se.fenmenix.tetrawear.model.data;

public enum HumanoidModelLayer {
	inner,
	outer
}
