/*
 * Shares one single-argument callback between two handlers chosen by kind. The argument is cast to
 * String before the switch, so input of any other type throws in either branch.
 */
package inquiry.steps.actions;

import app.geo.AreaStatusProvider;
import app.inquiry.components.Component;
import io.bratavo.voi.zone.ZoneInfoViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DispatchingFunction implements Function1 {

  public final int kind;

  public final Object owner;

  public final Object target;

  public final Object extra;

  /**
   * The argument order differs from the field order: kind comes last.
   */
  public DispatchingFunction(Object owner, Object target, Object extra, int kind) {
    this.kind = kind;
    this.owner = owner;
    this.target = target;
    this.extra = extra;
  }

  @Override
  public final Object invoke(Object input) {
    String text = (String) input;
    switch (kind) {
      case 0: {
        Component component = (Component) this.target;
        FlowController controller = (FlowController) this.extra;
        ActionPayload.Item item = (ActionPayload.Item) this.owner;
        // Builds a DateOfBirthHandler from the owner item, the target component, the incoming text
        // and the extra controller, and returns what c0_2.e gives for it.
        return com.google.android.gms.internal.measurement.c0_2.e(new DateOfBirthHandler(item, component, text, controller));
      }
      default:
        // Other kinds ignore the text, call ZoneInfoViewModel.updateState with owner, target and
        // extra, and return Unit.
        ZoneInfoViewModel.updateState(((androidx.lifecycle.J_2) this.owner), ((ZoneInfoViewModel) this.target), ((AreaStatusProvider) this.extra));
        return Unit.INSTANCE;

    }
  }
}
