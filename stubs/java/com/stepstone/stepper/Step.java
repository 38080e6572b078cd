// A small stand-in for the Android Material Stepper library (com.stepstone.stepper), written for
// this project: the step type that the stepper adapters create.
package com.stepstone.stepper;

/**
 * Marks a fragment as one step of a stepper. Nothing in this project calls back into a step, so
 * the marker has no methods.
 */
public interface Step {
}
