/*
 * Switches a category screen between seven LinearLayout sections. The listener is built with one
 * layout per category and is invoked with the pressed ThemedButton, whose tag string is compared
 * against each CategoryKind tag in turn. Each match makes its own layout VISIBLE and the rest
 * GONE, so after a matching press exactly one section is shown. The seven layouts are fixed at
 * construction, and the listener keeps no other state between presses.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;

import kotlin.jvm.functions.Function1;
import app.util.Checks;
import nl.bryanderidder.themedtogglebuttongroup.ThemedButton;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

/**
 * Shows only the layout whose CategoryKind tag matches the pressed button's tag and sets the other
 * six to GONE. A tag that matches no kind leaves all visibilities unchanged.
 */
public final class CategoryToggleListener extends Lambda<Unit>
  implements Function1<Object, Unit>
{
  /**
   * Each field holds one category's section. The constructor takes them in a different order
   * (general, characters, art, photography, landscapes, architecture, vehicles), so match
   * arguments by name, not by position.
   */
  public final LinearLayout architectureLayout;
  public final LinearLayout artLayout;
  public final LinearLayout charactersLayout;
  public final LinearLayout generalLayout;
  public final LinearLayout landscapesLayout;
  public final LinearLayout photographyLayout;
  public final LinearLayout vehiclesLayout;

  public CategoryToggleListener(LinearLayout generalLayout, LinearLayout charactersLayout, LinearLayout artLayout, LinearLayout photographyLayout, LinearLayout landscapesLayout, LinearLayout architectureLayout, LinearLayout vehiclesLayout)
  {
    // Arity 1 marks this Kotlin lambda as taking one argument, the pressed button, matching
    // Function1.
    super(1);
    this.generalLayout = generalLayout;
    this.charactersLayout = charactersLayout;
    this.artLayout = artLayout;
    this.photographyLayout = photographyLayout;
    this.landscapesLayout = landscapesLayout;
    this.architectureLayout = architectureLayout;
    this.vehiclesLayout = vehiclesLayout;
  }

  @Override
  public final Unit invoke(Object value)
  {
    // The cast comes before any check, so a value that is not a ThemedButton fails here with
    // ClassCastException. A button with no tag fails on getTag().toString() with
    // NullPointerException.
    ThemedButton button = (ThemedButton)value;
    Checks.checkNotNullParameter("button", button);
    // The blocks are separate ifs, not else-ifs, so every tag is compared seven times, and if two
    // kinds ever shared a tag, the later block's layout would be the one left VISIBLE. For
    // example, a tag equal to Art's tag passes only the third test, leaving artLayout VISIBLE and
    // the other six GONE.
    if (Checks.areEqual(button.getTag().toString(), CategoryKind.General.tag))
    {
      this.generalLayout.setVisibility(View.VISIBLE);
      this.charactersLayout.setVisibility(View.GONE);
      this.artLayout.setVisibility(View.GONE);
      this.photographyLayout.setVisibility(View.GONE);
      this.landscapesLayout.setVisibility(View.GONE);
      this.architectureLayout.setVisibility(View.GONE);
      this.vehiclesLayout.setVisibility(View.GONE);
    }
    if (Checks.areEqual(button.getTag().toString(), CategoryKind.Characters.tag))
    {
      this.generalLayout.setVisibility(View.GONE);
      this.charactersLayout.setVisibility(View.VISIBLE);
      this.artLayout.setVisibility(View.GONE);
      this.photographyLayout.setVisibility(View.GONE);
      this.landscapesLayout.setVisibility(View.GONE);
      this.architectureLayout.setVisibility(View.GONE);
      this.vehiclesLayout.setVisibility(View.GONE);
    }
    if (Checks.areEqual(button.getTag().toString(), CategoryKind.Art.tag))
    {
      this.generalLayout.setVisibility(View.GONE);
      this.charactersLayout.setVisibility(View.GONE);
      this.artLayout.setVisibility(View.VISIBLE);
      this.photographyLayout.setVisibility(View.GONE);
      this.landscapesLayout.setVisibility(View.GONE);
      this.architectureLayout.setVisibility(View.GONE);
      this.vehiclesLayout.setVisibility(View.GONE);
    }
    if (Checks.areEqual(button.getTag().toString(), CategoryKind.Photography.tag))
    {
      this.generalLayout.setVisibility(View.GONE);
      this.charactersLayout.setVisibility(View.GONE);
      this.artLayout.setVisibility(View.GONE);
      this.photographyLayout.setVisibility(View.VISIBLE);
      this.landscapesLayout.setVisibility(View.GONE);
      this.architectureLayout.setVisibility(View.GONE);
      this.vehiclesLayout.setVisibility(View.GONE);
    }
    if (Checks.areEqual(button.getTag().toString(), CategoryKind.Landscapes.tag))
    {
      this.generalLayout.setVisibility(View.GONE);
      this.charactersLayout.setVisibility(View.GONE);
      this.artLayout.setVisibility(View.GONE);
      this.photographyLayout.setVisibility(View.GONE);
      this.landscapesLayout.setVisibility(View.VISIBLE);
      this.architectureLayout.setVisibility(View.GONE);
      this.vehiclesLayout.setVisibility(View.GONE);
    }
    if (Checks.areEqual(button.getTag().toString(), CategoryKind.Architecture.tag))
    {
      this.generalLayout.setVisibility(View.GONE);
      this.charactersLayout.setVisibility(View.GONE);
      this.artLayout.setVisibility(View.GONE);
      this.photographyLayout.setVisibility(View.GONE);
      this.landscapesLayout.setVisibility(View.GONE);
      this.architectureLayout.setVisibility(View.VISIBLE);
      this.vehiclesLayout.setVisibility(View.GONE);
    }
    if (Checks.areEqual(button.getTag().toString(), CategoryKind.Vehicles.tag))
    {
      this.generalLayout.setVisibility(View.GONE);
      this.charactersLayout.setVisibility(View.GONE);
      this.artLayout.setVisibility(View.GONE);
      this.photographyLayout.setVisibility(View.GONE);
      this.landscapesLayout.setVisibility(View.GONE);
      this.architectureLayout.setVisibility(View.GONE);
      this.vehiclesLayout.setVisibility(View.VISIBLE);
    }
    // The callback returns the shared Unit instance whatever the tag was.
    return Unit.INSTANCE;
  }
}
