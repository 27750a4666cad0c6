/*
 * Names of humanoid and player model parts that model data can target.
 */
package se.fenmenix.tetrawear.model.data;

public enum HumanoidModelPartType {
	head,
	hat,
	body,
	rightArm,
	leftArm,
	rightLeg,
	leftLeg,

	leftSleeve,
	rightSleeve,
	leftPants,
	rightPants,
	jacket,
}
