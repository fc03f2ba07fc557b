/*
 * Holds one proposed-help entry as two JavaFX properties: a benefit kind from RodzajZasilku and a
 * free-text financing source. JAXB maps each getter/setter pair and writes the kind as its dotted
 * code, for example ZASILEK_OKRESOWY as 1.2. Both values start null, and a null value omits its
 * element.
 */
package pl.gov.du.r2021.poz893.wywiad.wspolne;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/** Proposed help with its source of financing. */
public class ProponowanaPomoc {
	private final ObjectProperty<RodzajZasilku> rodzajIZakres = new SimpleObjectProperty<>();
	public ObjectProperty<RodzajZasilku> rodzajIZakresProperty() { return rodzajIZakres; }
	public RodzajZasilku getRodzajIZakres() { return rodzajIZakres.get(); }
	public void setRodzajIZakres(RodzajZasilku wartosc) { rodzajIZakres.set(wartosc); }

	private final StringProperty zrodloFinansowania = new SimpleStringProperty();
	public StringProperty zrodloFinansowaniaProperty() { return zrodloFinansowania; }
	public String getZrodloFinansowania() { return zrodloFinansowania.get(); }
	public void setZrodloFinansowania(String wartosc) { zrodloFinansowania.set(wartosc); }
}
