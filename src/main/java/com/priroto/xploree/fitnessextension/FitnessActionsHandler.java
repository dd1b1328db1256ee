/*
 * Callbacks that fitness sub-layouts use to enable fitness, request activity recognition
 * permission, or open settings.
 */
package com.priroto.xploree.fitnessextension;

public interface FitnessActionsHandler {
    void enableFitness();

    void showActivityRecognitionPermissionDialog();

    void launchSettings();
}
