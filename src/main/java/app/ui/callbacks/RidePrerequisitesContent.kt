/*
 * Shows the prerequisite task list from the view model's state and, while it stays composed,
 * forwards the view model's one-off actions to four callbacks.
 */
package app.ui.callbacks

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember

/**
 * UI callbacks for ride prerequisites
 */
@Composable
public fun RidePrerequisitesContent(
  viewModel: RidePrerequisitesViewModel,
  onStart: () -> Unit,
  onDismiss: () -> Unit,
  onCancel: () -> Unit,
  onConfirm: () -> Unit,
) {
  val uiState by viewModel.state.collectAsState()
  
  val onItemClick = remember(viewModel) { { item: PrerequisiteStepState -> 
      viewModel.onItemClicked(item)
    } 
  }
  
  val onBack2Click = remember(viewModel) { { viewModel.onBackClicked() } }
  
  // The back click goes straight to onStart, while onBack2Click goes through the view model.
  TaskListPanel(
    uiModel = null,
    uiState = uiState,
    onBackClick = onStart,
    onItemClick = onItemClick,
    onBack2Click = onBack2Click
  )
  
  // Keyed on Unit, so collection starts once when the composable enters composition, survives
  // recomposition and is cancelled when it leaves.
  LaunchedEffect(Unit) {
    RidePrerequisitesEffect(viewModel, onStart, onDismiss, onCancel, onConfirm)
  }
}
