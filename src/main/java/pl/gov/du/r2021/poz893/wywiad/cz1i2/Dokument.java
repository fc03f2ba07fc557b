/*
 * Maps a cz1i2 interview document to an object tree that JAXB can read and write. The tree runs
 * from document data and content, through the interview with its date and household, down to a
 * list of persons with name, sex, marital status and kinship. Child objects use Lombok accessors.
 * Leaf values use JavaFX properties behind getter/setter pairs, so JAXB and form bindings share
 * the same observable state. Elements missing from the XML leave child objects null and the person
 * list empty.
 */
package pl.gov.du.r2021.poz893.wywiad.cz1i2;

import java.time.LocalDate;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Getter;
import lombok.Setter;

import pl.gov.du.r2021.poz893.wywiad.wspolne.Plec;
import pl.gov.du.r2021.poz893.wywiad.wspolne.StanCywilny;
import pl.gov.du.r2021.poz893.wywiad.wspolne.StopienPokrewienstwa;
import pl.gov.mpips.empatia.v4.wywiad.wspolne.DaneDokumentu;

/** Parts 1 and 2 of the family interview (2021): the household. */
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
			/**
			 * Starts null. JAXB maps the getter/setter pair below, and the value is converted by
			 * AdapterDaty through the package annotation.
			 */
			private final ObjectProperty<LocalDate> dataWywiadu = new SimpleObjectProperty<>();
			public ObjectProperty<LocalDate> dataWywiaduProperty() { return dataWywiadu; }
			public LocalDate getDataWywiadu() { return dataWywiadu.get(); }
			public void setDataWywiadu(LocalDate wartosc) { dataWywiadu.set(wartosc); }

			@Getter @Setter
			private Gospodarstwo gospodarstwo;

			public static class Gospodarstwo {
				/**
				 * Final, created empty and never replaced, so persons are added or removed in
				 * place.
				 */
				private final ObservableList<OsobaWGospodarstwie> osobaWGospodarstwie = FXCollections.observableArrayList();
				public ObservableList<OsobaWGospodarstwie> osobaWGospodarstwieProperty() { return osobaWGospodarstwie; }
				/**
				 * Lets JAXB map this getter-only list by appending to the returned list on
				 * unmarshal.
				 */
				@XmlElement
				public ObservableList<OsobaWGospodarstwie> getOsobaWGospodarstwie() { return osobaWGospodarstwie; }

				public static class OsobaWGospodarstwie {
					private final StringProperty imie = new SimpleStringProperty();
					public StringProperty imieProperty() { return imie; }
					public String getImie() { return imie.get(); }
					public void setImie(String wartosc) { imie.set(wartosc); }

					private final StringProperty nazwisko = new SimpleStringProperty();
					public StringProperty nazwiskoProperty() { return nazwisko; }
					public String getNazwisko() { return nazwisko.get(); }
					public void setNazwisko(String wartosc) { nazwisko.set(wartosc); }

					/**
					 * Plec and StanCywilny values are written as their XmlEnumValue strings, and a
					 * null value omits its element.
					 */
					private final ObjectProperty<Plec> plec = new SimpleObjectProperty<>();
					public ObjectProperty<Plec> plecProperty() { return plec; }
					public Plec getPlec() { return plec.get(); }
					public void setPlec(Plec wartosc) { plec.set(wartosc); }

					private final ObjectProperty<StanCywilny> stanCywilny = new SimpleObjectProperty<>();
					public ObjectProperty<StanCywilny> stanCywilnyProperty() { return stanCywilny; }
					public StanCywilny getStanCywilny() { return stanCywilny.get(); }
					public void setStanCywilny(StanCywilny wartosc) { stanCywilny.set(wartosc); }

					/**
					 * Written as the constant's two-digit code, for example SYN as 03, so the
					 * leading zero matters.
					 */
					private final ObjectProperty<StopienPokrewienstwa> stopienPokrewienstwa = new SimpleObjectProperty<>();
					public ObjectProperty<StopienPokrewienstwa> stopienPokrewienstwaProperty() { return stopienPokrewienstwa; }
					public StopienPokrewienstwa getStopienPokrewienstwa() { return stopienPokrewienstwa.get(); }
					public void setStopienPokrewienstwa(StopienPokrewienstwa wartosc) { stopienPokrewienstwa.set(wartosc); }
				}
			}
		}
	}
}
