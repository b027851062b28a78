package app.ui.callbacks

import app.ui.callbacks.RidePrerequisitesViewModel.RidePrerequisiteStep as PrerequisiteStep

/**
 * Handles option selection; the callback only runs while the option is enabled
 */
public class OptionSelectionHandler(
  private val option: PrerequisiteStep,
  private val onSelected: (PrerequisiteStep) -> Unit,
) : (PrerequisiteStep) -> Unit {
  override
  public operator fun invoke(step: PrerequisiteStep) {
    // The step argument is ignored in favour of the option it was built with. The enabled state is
    // read on every click.
    if(option.item.value.isEnabled()) onSelected(option)
  }
}
