// A small stand-in for the Android Material Stepper library (com.stepstone.stepper), written for
// this project: a step's view model, holding only its title.
package com.stepstone.stepper.viewmodel;

import android.content.Context;

/**
 * What the stepper shows for one step; here, the step's tab title.
 */
public class StepViewModel {

    private final CharSequence title;

    private StepViewModel(CharSequence title) {
        this.title = title;
    }

    public CharSequence getTitle() {
        return title;
    }

    public static class Builder {

        private CharSequence title;

        public Builder(Context context) {
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public StepViewModel create() {
            return new StepViewModel(title);
        }
    }
}
