/*
 * Holds only the benefit kind, as a JavaFX property that JAXB maps through its getter/setter pair.
 * It starts null and is written as the constant's dotted code.
 */
package pl.gov.du.r2021.poz893.wywiad.wspolne;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;

/** Proposed help without a source of financing. */
public class ProponowanaPomocBezZrodla {
	private final ObjectProperty<RodzajZasilku> rodzajIZakres = new SimpleObjectProperty<>();
	public ObjectProperty<RodzajZasilku> rodzajIZakresProperty() { return rodzajIZakres; }
	public RodzajZasilku getRodzajIZakres() { return rodzajIZakres.get(); }
	public void setRodzajIZakres(RodzajZasilku wartosc) { rodzajIZakres.set(wartosc); }
}
