/*
 * Packs four unrelated two-argument callbacks into one Function2 keyed by kind. Kinds 0, 3 and the
 * default are composable restarts for feedback text, a bank account row and the address element
 * screen. Kind 1 turns a measured content size and layout constraints into a map of bottom-sheet
 * anchors plus the value the sheet should settle on. Kind 2 takes a set of changed objects and a
 * snapshot and records matching entries into the recomposer's set while holding a lock. It then
 * resumes the continuation it obtained, after releasing that lock.
 */
package app.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Recomposer;
import androidx.compose.runtime.snapshots.Snapshot;

import app.compose.util.ComposeUtils;

import collection.ObjectHashSet;
import collection.ObjectSetBase;

import com.stripe.android.link.ui.wallet.PaymentDetailsKt;
import com.stripe.android.model.ConsumerPaymentDetails;
import com.stripe.android.paymentsheet.addresselement.AddressElementActivity;

import io.bratavo.voi.feedback.endride.EndRideFeedbackKt;
import io.bratavo.voi.feedback.endride.OffboardingViewModel;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CancellableContinuation;

import layout.Constraints;
import layout.PackedSize2;

import outcome.Result2;

import sheet.ConfigurationProvider;
import sheet.NavigationResult;
import sheet.SheetAnchors;
import sheet.SheetStateHolder;

import tracking.TrackedState;

import wallet.WalletRequest;

import wrappers.SetWrapper;

public final class SheetRecomposeLambda implements Function2 {
   public final int kind;
   public final Object target;

   public SheetRecomposeLambda(OffboardingViewModel.ViewState viewState, int unused) {
      this.kind = 0;
      this.target = viewState;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      switch (this.kind) {
      case 0: {
         Composer composer = (Composer)first;
         ((Integer)second).getClass();
         // Kind 0 ignores the caller's mask beyond the null check and passes interleaveBits(1).
         int flags = ComposeUtils.interleaveBits(1);
         EndRideFeedbackKt.feedbackItemText((OffboardingViewModel.ViewState)this.target, composer, flags);
         return Unit.INSTANCE;
      }
      case 1: {
         PackedSize2 size = (PackedSize2)first;
         // Offsets come from the constraints' max height. Hidden gets the full height and
         // HalfExpanded half of it. Expanded gets the height minus the content extent held in the
         // low 32 bits of the packed size, floored at 0.
         float height = Constraints.maxHeight(((Constraints)second).value());
         SheetStateHolder holder = (SheetStateHolder)this.target;
         WalletRequest builder = new WalletRequest(4);
         builder.putEntry(NavigationResult.Hidden, height);
         float half = height / 2.0F;
         // HalfExpanded is added only when half-expansion is allowed and the extent exceeds half
         // the height. With a height of 1000 and an extent of 700, the anchors are Hidden 1000,
         // HalfExpanded 500 and Expanded 300. An extent of 300 gives only Hidden 1000 and Expanded
         // 700.
         if (!holder.skipHalfExpanded && (int)(size.packedValue() & 4294967295L) > half) {
            builder.putEntry(NavigationResult.HalfExpanded, half);
         }

         // A zero extent gets no Expanded anchor, leaving Hidden as the only entry. An extent
         // larger than the height, such as 1200 against 1000, gives Expanded an offset of 0.
         if ((int)(size.packedValue() & 4294967295L) != 0) {
            builder.putEntry(NavigationResult.Expanded, Math.max(0.0F, height - (int)(size.packedValue() & 4294967295L)));
         }

         Unit unit = Unit.INSTANCE;
         // entries is cast to LinkedHashMap, so the anchors keep the insertion order Hidden,
         // HalfExpanded, Expanded.
         Map anchors = (LinkedHashMap)builder.entries;
         SheetAnchors sheetAnchors = new SheetAnchors<>(anchors);
         ConfigurationProvider state = holder.state;
         // The current value is kept only when the state had no anchors yet and the new map still
         // contains it. In every other case a replacement is derived from the target value.
         int hasAnchors = state.anchors().getSize() > 0 ? 1 : 0;
         NavigationResult value = (NavigationResult)state.currentValue.getValue();
         if (hasAnchors != 0 || !anchors.containsKey(value)) {
            NavigationResult target = (NavigationResult)state.targetValue.getValue();
            switch (target) {
            case Hidden:
               value = NavigationResult.Hidden;
               break;
            // An Expanded target also tries HalfExpanded first, so with all three anchors present
            // it resolves to HalfExpanded. With only Hidden present, both targets resolve to
            // Hidden.
            case HalfExpanded:
            case Expanded:
               // Fall back to the nearest anchor that is still present
               value = NavigationResult.HalfExpanded;
               if (!anchors.containsKey(value)) {
                  value = NavigationResult.Expanded;
                  if (!anchors.containsKey(value)) {
                     value = NavigationResult.Hidden;
                  }
               }
               break;
            default:
               throw new NoWhenBranchMatchedException();
            }
         }

         return new Pair<>(sheetAnchors, value);
      }
      case 2: {
         Recomposer recomposer = (Recomposer)this.target;
         Set set = (Set)first;
         Snapshot snapshot = (Snapshot)second;
         CancellableContinuation<Unit> continuation;
         // Everything up to obtaining the continuation runs while synchronized on the object from
         // Recomposer.I. The resume below happens after this block, outside that monitor.
         synchronized(Recomposer.I(recomposer)) {
            // Changes are recorded only when the value held by Recomposer.J compares at or after
            // Idle in enum order. Earlier states leave the continuation null, so nothing is
            // recorded or resumed.
            if (((Recomposer.State)Recomposer.J(recomposer).getValue()).compareTo(Recomposer.State.Idle) >= 0) {
               ObjectHashSet<Object> invalidations = recomposer.h;
               // A SetWrapper's backing set is scanned directly through its metadata and element
               // arrays instead of through an iterator.
               if (set instanceof SetWrapper) {
                  ObjectSetBase backing = ((SetWrapper)set).backingSet();
                  Object[] elements = backing.elements;
                  long[] metadata = backing.metadata;
                  // The scan covers groups 0 to metadata.length - 2. A metadata array shorter than
                  // two words makes lastIndex negative, and nothing is read.
                  int lastIndex = metadata.length - 2;
                  if (lastIndex >= 0) {
                     int group = 0;

                     // Walk the packed metadata groups, eight slots per word
                     while(true) {
                        long word = metadata[group];
                        // Words that fail the mask test are skipped whole. Within a processed
                        // word, each byte is checked starting from the lowest, and a byte below
                        // 128 marks a slot whose element sits at index group * 8 + slot.
                        if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                           // Every group before lastIndex yields 8 slots, while the group at
                           // lastIndex yields 7, because ~0 >>> 31 is 1. With three metadata
                           // words, for example, group 0 reads 8 slots, group 1 reads 7, and the
                           // scan stops.
                           int count = 8 - (~(group - lastIndex) >>> 31);
                           for (int slot = 0; slot < count; slot++) {
                              if ((word & 0xffL) < 128L) {
                                 Object element = elements[(group << 3) + slot];
                                 // A TrackedState element is recorded only when isReadIn(1) is
                                 // true; any other element is recorded unconditionally. The
                                 // iterator branch below applies the same rule.
                                 if (element instanceof TrackedState) {
                                    TrackedState tracked = (TrackedState)element;
                                    androidx.compose.runtime.snapshots.b_2.a_2 readerKinds = androidx.compose.runtime.snapshots.b_2.Companion;
                                    if (tracked.isReadIn(1)) {
                                       invalidations.add(element);
                                    }
                                 } else {
                                    invalidations.add(element);
                                 }
                              }

                              word >>= 8;
                           }

                           // Only the last group gives a count below 8, so processing it ends the
                           // scan.
                           if (count != 8) {
                              break;
                           }
                        }

                        if (group == lastIndex) {
                           break;
                        }

                        group++;
                     }
                  }
               } else {
                  for (Object element : set) {
                     if (element instanceof TrackedState) {
                        TrackedState tracked = (TrackedState)element;
                        androidx.compose.runtime.snapshots.b_2.a_2 readerKinds = androidx.compose.runtime.snapshots.b_2.Companion;
                        if (!tracked.isReadIn(1)) {
                           continue;
                        }
                     }

                     invalidations.add(element);
                  }
               }

               // The continuation obtained here may be null, and then nothing is resumed after the
               // lock is released.
               continuation = recomposer.P();
            } else {
               continuation = null;
            }
         }

         if (continuation != null) {
            Result2.Companion resultCompanion = Result2.Companion;
            Unit unit = Unit.INSTANCE;
            ((kotlinx.coroutines.b_2)continuation).resumeWith(unit);
         }

         return Unit.INSTANCE;
      }
      case 3: {
         Composer composer = (Composer)first;
         int changed = (Integer)second;
         // Kinds 3 and the default pass the caller's mask unchanged and return the callee's
         // result, unlike kind 0, which builds flags from interleaveBits(1).
         return PaymentDetailsKt.c((ConsumerPaymentDetails.BankAccount)this.target, composer, changed);
      }
      default: {
         Composer composer = (Composer)first;
         int changed = (Integer)second;
         return AddressElementActivity.r((AddressElementActivity)this.target, composer, changed);
      }
      }
   }

   /**
    * target must match the type the chosen kind casts it to: a view state, sheet state holder,
    * recomposer, bank account or activity.
    */
   public SheetRecomposeLambda(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }
}
