/*
 * Maps a cz6 needs document: document data, then content wrapping an interview that holds one
 * needs group. The group owns a final, never-null observable list of needs. Each need is a pair of
 * free-text JavaFX string properties for kind and description. JAXB maps the getter-only list
 * through @XmlElement and appends one entry per repeated element on unmarshal. Wrappers set
 * through Lombok accessors stay null when their element is absent.
 */
package pl.gov.mpips.empatia.v4.wywiad.cz6;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

import lombok.Getter;
import lombok.Setter;

import pl.gov.mpips.empatia.v4.wywiad.wspolne.DaneDokumentu;

/** Part 6 of the interview: the family's needs. */
@XmlRootElement(name = "Dokument")
public class Dokument {
	@Getter @Setter
	private DaneDokumentu daneDokumentu;

	@Getter @Setter
	private TrescDokumentu trescDokumentu;

	public static class TrescDokumentu {
		@Getter @Setter
		private Wywiad wywiad;

		public static class Wywiad {
			@Getter @Setter
			private Potrzeby potrzeby;

			public static class Potrzeby {
				private final ObservableList<Potrzeba> potrzeba = FXCollections.observableArrayList();
				public ObservableList<Potrzeba> potrzebaProperty() { return potrzeba; }
				@XmlElement
				public ObservableList<Potrzeba> getPotrzeba() { return potrzeba; }

				/**
				 * Both fields start null and accept any text.
				 */
				public static class Potrzeba {
					private final StringProperty rodzaj = new SimpleStringProperty();
					public StringProperty rodzajProperty() { return rodzaj; }
					public String getRodzaj() { return rodzaj.get(); }
					public void setRodzaj(String wartosc) { rodzaj.set(wartosc); }

					private final StringProperty opis = new SimpleStringProperty();
					public StringProperty opisProperty() { return opis; }
					public String getOpis() { return opis.get(); }
					public void setOpis(String wartosc) { opis.set(wartosc); }
				}
			}
		}
	}
}
