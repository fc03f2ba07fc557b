/*
 * Carries the document status shared by the part 7 and v5 documents; JAXB maps getStatus and
 * setStatus and writes the constant's name, B, C or D, because Status declares no XmlEnumValue.
 */
package pl.gov.mpips.empatia.v4.wywiad.wspolne;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;

/** Metadata common to every interview document. */
public class DaneDokumentu {
	private final ObjectProperty<Status> status = new SimpleObjectProperty<>();
	public ObjectProperty<Status> statusProperty() { return status; }
	public Status getStatus() { return status.get(); }
	public void setStatus(Status wartosc) { status.set(wartosc); }
}
