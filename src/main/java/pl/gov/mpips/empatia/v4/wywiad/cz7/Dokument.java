/*
 * Holds a part 7 interview as a JAXB tree that JavaFX controls can bind to directly. The root
 * carries document metadata and content, and the content holds the Wywiad beside its Autoryzacja,
 * whose checksum Updater writes from the Wywiad. Scalar answers are JavaFX properties reached
 * through get, set and Property methods: JAXB maps the public get/set pairs and skips the Property
 * methods, whose names follow no bean pattern. Nested parts are plain fields, null until set, and
 * each becomes an element named after its property in the cz7 namespace.
 */
package pl.gov.mpips.empatia.v4.wywiad.cz7;

import java.math.BigDecimal;
import java.time.LocalDate;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

import lombok.Getter;
import lombok.Setter;

import pl.gov.mpips.empatia.v4.wywiad.wspolne.DaneDokumentu;
import pl.gov.mpips.empatia.v4.wywiad.wspolne.RodzajAdresu;
import pl.gov.mpips.empatia.v4.wywiad.wspolne.RodzajDokumentu;
import pl.gov.mpips.empatia.v4.wywiad.wspolne.TakNie;

/** Part 7 of the interview: the short interview. */
@XmlRootElement(name = "Dokument")
public class Dokument {
	/**
	 * The daneDokumentu element is qualified with the cz7 namespace, while its child status takes
	 * the wspolne namespace of the DaneDokumentu package.
	 */
	@Getter @Setter
	private DaneDokumentu daneDokumentu;

	/**
	 * Updater reads this, its wywiad and its autoryzacja, so all three must be non-null before it
	 * runs.
	 */
	@Getter @Setter
	private TrescDokumentu trescDokumentu;

	/**
	 * Keeps Autoryzacja as a sibling of Wywiad, so the Wywiad handed to the digest producer cannot
	 * reach the checksum through its own fields.
	 */
	public static class TrescDokumentu {
		@Getter @Setter
		private Wywiad wywiad;

		/**
		 * Null until set; its sumaKontrolna is overwritten on every Updater.update call.
		 */
		@Getter @Setter
		private Autoryzacja autoryzacja;

		/**
		 * Every scalar answer starts null, as SimpleObjectProperty and SimpleStringProperty do,
		 * and a null answer is left out of the written XML.
		 */
		public static class Wywiad {
			@Getter @Setter
			private DanePodstawowe danePodstawowe;

			@Getter @Setter
			private DaneDodatkowe daneDodatkowe;

			@Getter @Setter
			private AdresZamieszkania adresZamieszkania;

			/**
			 * Written as T or N through TakNie; because a null value omits the element, an
			 * unanswered question stays distinct from N.
			 */
			private final ObjectProperty<TakNie> czyDotychczasoweSwiadczenia = new SimpleObjectProperty<>();
			public ObjectProperty<TakNie> czyDotychczasoweSwiadczeniaProperty() { return czyDotychczasoweSwiadczenia; }
			public TakNie getCzyDotychczasoweSwiadczenia() { return czyDotychczasoweSwiadczenia.get(); }
			public void setCzyDotychczasoweSwiadczenia(TakNie wartosc) { czyDotychczasoweSwiadczenia.set(wartosc); }

			/**
			 * Independent of the T/N answer above: setting either one does not change the other.
			 */
			private final StringProperty dotychczasoweSwiadczenia = new SimpleStringProperty();
			public StringProperty dotychczasoweSwiadczeniaProperty() { return dotychczasoweSwiadczenia; }
			public String getDotychczasoweSwiadczenia() { return dotychczasoweSwiadczenia.get(); }
			public void setDotychczasoweSwiadczenia(String wartosc) { dotychczasoweSwiadczenia.set(wartosc); }

			/**
			 * BigDecimal keeps the amount's scale as entered, so 1200.50 is written back as
			 * 1200.50.
			 */
			private final ObjectProperty<BigDecimal> dochod = new SimpleObjectProperty<>();
			public ObjectProperty<BigDecimal> dochodProperty() { return dochod; }
			public BigDecimal getDochod() { return dochod.get(); }
			public void setDochod(BigDecimal wartosc) { dochod.set(wartosc); }

			/**
			 * Stored as given; it is not derived from dochod and liczbaOsob, nor checked against
			 * them.
			 */
			private final ObjectProperty<BigDecimal> dochodNaOsobe = new SimpleObjectProperty<>();
			public ObjectProperty<BigDecimal> dochodNaOsobeProperty() { return dochodNaOsobe; }
			public BigDecimal getDochodNaOsobe() { return dochodNaOsobe.get(); }
			public void setDochodNaOsobe(BigDecimal wartosc) { dochodNaOsobe.set(wartosc); }

			/**
			 * Boxed Long, so an unanswered count stays null instead of reading as 0.
			 */
			private final ObjectProperty<Long> liczbaOsob = new SimpleObjectProperty<>();
			public ObjectProperty<Long> liczbaOsobProperty() { return liczbaOsob; }
			public Long getLiczbaOsob() { return liczbaOsob.get(); }
			public void setLiczbaOsob(Long wartosc) { liczbaOsob.set(wartosc); }

			/**
			 * A plain field, not a property: replacing the Sytuacja object notifies no listener,
			 * so controls already bound keep the old instance's properties.
			 */
			@Getter @Setter
			private Sytuacja sytuacja;

			private final StringProperty straty = new SimpleStringProperty();
			public StringProperty stratyProperty() { return straty; }
			public String getStraty() { return straty.get(); }
			public void setStraty(String wartosc) { straty.set(wartosc); }

			@Getter @Setter
			private Potrzeby potrzeby;

			private final StringProperty uwagi = new SimpleStringProperty();
			public StringProperty uwagiProperty() { return uwagi; }
			public String getUwagi() { return uwagi.get(); }
			public void setUwagi(String wartosc) { uwagi.set(wartosc); }

			/**
			 * Like the other nested parts, replace it only before views bind to its properties.
			 */
			@Getter @Setter
			private PracownikSocjalny pracownikSocjalny;

			private final StringProperty miejscowoscWywiadu = new SimpleStringProperty();
			public StringProperty miejscowoscWywiaduProperty() { return miejscowoscWywiadu; }
			public String getMiejscowoscWywiadu() { return miejscowoscWywiadu.get(); }
			public void setMiejscowoscWywiadu(String wartosc) { miejscowoscWywiadu.set(wartosc); }

			/**
			 * Bindowania listens to this property, so changing it re-dates the dictionaries; its
			 * XML form comes from the package-level AdapterDaty.
			 */
			private final ObjectProperty<LocalDate> dataWywiadu = new SimpleObjectProperty<>();
			public ObjectProperty<LocalDate> dataWywiaduProperty() { return dataWywiadu; }
			public LocalDate getDataWywiadu() { return dataWywiadu.get(); }
			public void setDataWywiadu(LocalDate wartosc) { dataWywiadu.set(wartosc); }

			/**
			 * Identity data; dataUr is a LocalDate and so also passes through the package's
			 * AdapterDaty.
			 */
			public static class DanePodstawowe {
				private final StringProperty imie1 = new SimpleStringProperty();
				public StringProperty imie1Property() { return imie1; }
				public String getImie1() { return imie1.get(); }
				public void setImie1(String wartosc) { imie1.set(wartosc); }

				private final StringProperty imie2 = new SimpleStringProperty();
				public StringProperty imie2Property() { return imie2; }
				public String getImie2() { return imie2.get(); }
				public void setImie2(String wartosc) { imie2.set(wartosc); }

				private final StringProperty nazwisko1 = new SimpleStringProperty();
				public StringProperty nazwisko1Property() { return nazwisko1; }
				public String getNazwisko1() { return nazwisko1.get(); }
				public void setNazwisko1(String wartosc) { nazwisko1.set(wartosc); }

				private final StringProperty nazwisko2 = new SimpleStringProperty();
				public StringProperty nazwisko2Property() { return nazwisko2; }
				public String getNazwisko2() { return nazwisko2.get(); }
				public void setNazwisko2(String wartosc) { nazwisko2.set(wartosc); }

				private final ObjectProperty<LocalDate> dataUr = new SimpleObjectProperty<>();
				public ObjectProperty<LocalDate> dataUrProperty() { return dataUr; }
				public LocalDate getDataUr() { return dataUr.get(); }
				public void setDataUr(LocalDate wartosc) { dataUr.set(wartosc); }

				/**
				 * Kept as a String, so leading zeros survive; no format or check digit is
				 * validated here.
				 */
				private final StringProperty pesel = new SimpleStringProperty();
				public StringProperty peselProperty() { return pesel; }
				public String getPesel() { return pesel.get(); }
				public void setPesel(String wartosc) { pesel.set(wartosc); }
			}

			/**
			 * The document kind travels as a RodzajDokumentu code from 1 to 4, and the document
			 * number as free text.
			 */
			public static class DaneDodatkowe {
				private final ObjectProperty<RodzajDokumentu> rodzajDokumentu = new SimpleObjectProperty<>();
				public ObjectProperty<RodzajDokumentu> rodzajDokumentuProperty() { return rodzajDokumentu; }
				public RodzajDokumentu getRodzajDokumentu() { return rodzajDokumentu.get(); }
				public void setRodzajDokumentu(RodzajDokumentu wartosc) { rodzajDokumentu.set(wartosc); }

				private final StringProperty numerDokumentu = new SimpleStringProperty();
				public StringProperty numerDokumentuProperty() { return numerDokumentu; }
				public String getNumerDokumentu() { return numerDokumentu.get(); }
				public void setNumerDokumentu(String wartosc) { numerDokumentu.set(wartosc); }
			}

			/**
			 * rodzaj travels as a RodzajAdresu code from 1 to 4; every other field, postcode and
			 * phone numbers included, is free text with no format applied.
			 */
			public static class AdresZamieszkania {
				private final ObjectProperty<RodzajAdresu> rodzaj = new SimpleObjectProperty<>();
				public ObjectProperty<RodzajAdresu> rodzajProperty() { return rodzaj; }
				public RodzajAdresu getRodzaj() { return rodzaj.get(); }
				public void setRodzaj(RodzajAdresu wartosc) { rodzaj.set(wartosc); }

				private final StringProperty ulica = new SimpleStringProperty();
				public StringProperty ulicaProperty() { return ulica; }
				public String getUlica() { return ulica.get(); }
				public void setUlica(String wartosc) { ulica.set(wartosc); }

				private final StringProperty nrDomu = new SimpleStringProperty();
				public StringProperty nrDomuProperty() { return nrDomu; }
				public String getNrDomu() { return nrDomu.get(); }
				public void setNrDomu(String wartosc) { nrDomu.set(wartosc); }

				private final StringProperty nrLok = new SimpleStringProperty();
				public StringProperty nrLokProperty() { return nrLok; }
				public String getNrLok() { return nrLok.get(); }
				public void setNrLok(String wartosc) { nrLok.set(wartosc); }

				private final StringProperty kodPocztowy = new SimpleStringProperty();
				public StringProperty kodPocztowyProperty() { return kodPocztowy; }
				public String getKodPocztowy() { return kodPocztowy.get(); }
				public void setKodPocztowy(String wartosc) { kodPocztowy.set(wartosc); }

				private final StringProperty miejscowosc = new SimpleStringProperty();
				public StringProperty miejscowoscProperty() { return miejscowosc; }
				public String getMiejscowosc() { return miejscowosc.get(); }
				public void setMiejscowosc(String wartosc) { miejscowosc.set(wartosc); }

				private final StringProperty symbolTerytorialny = new SimpleStringProperty();
				public StringProperty symbolTerytorialnyProperty() { return symbolTerytorialny; }
				public String getSymbolTerytorialny() { return symbolTerytorialny.get(); }
				public void setSymbolTerytorialny(String wartosc) { symbolTerytorialny.set(wartosc); }

				private final StringProperty telefon = new SimpleStringProperty();
				public StringProperty telefonProperty() { return telefon; }
				public String getTelefon() { return telefon.get(); }
				public void setTelefon(String wartosc) { telefon.set(wartosc); }

				private final StringProperty telefonRodziny = new SimpleStringProperty();
				public StringProperty telefonRodzinyProperty() { return telefonRodziny; }
				public String getTelefonRodziny() { return telefonRodziny.get(); }
				public void setTelefonRodziny(String wartosc) { telefonRodziny.set(wartosc); }
			}

			/**
			 * Five free-text descriptions, each its own element; null ones are omitted, while an
			 * empty string is written as an empty element.
			 */
			public static class Sytuacja {
				private final StringProperty rodzinna = new SimpleStringProperty();
				public StringProperty rodzinnaProperty() { return rodzinna; }
				public String getRodzinna() { return rodzinna.get(); }
				public void setRodzinna(String wartosc) { rodzinna.set(wartosc); }

				private final StringProperty mieszkaniowa = new SimpleStringProperty();
				public StringProperty mieszkaniowaProperty() { return mieszkaniowa; }
				public String getMieszkaniowa() { return mieszkaniowa.get(); }
				public void setMieszkaniowa(String wartosc) { mieszkaniowa.set(wartosc); }

				private final StringProperty zawodowa = new SimpleStringProperty();
				public StringProperty zawodowaProperty() { return zawodowa; }
				public String getZawodowa() { return zawodowa.get(); }
				public void setZawodowa(String wartosc) { zawodowa.set(wartosc); }

				private final StringProperty zdrowotna = new SimpleStringProperty();
				public StringProperty zdrowotnaProperty() { return zdrowotna; }
				public String getZdrowotna() { return zdrowotna.get(); }
				public void setZdrowotna(String wartosc) { zdrowotna.set(wartosc); }

				private final StringProperty majatkowa = new SimpleStringProperty();
				public StringProperty majatkowaProperty() { return majatkowa; }
				public String getMajatkowa() { return majatkowa.get(); }
				public void setMajatkowa(String wartosc) { majatkowa.set(wartosc); }
			}

			public static class Potrzeby {
				/**
				 * Final and never replaced: with no setter, JAXB fills this same list through
				 * getPotrzeba when unmarshalling, so controls bound to it keep seeing the loaded
				 * needs.
				 */
				private final ObservableList<Potrzeba> potrzeba = FXCollections.observableArrayList();
				public ObservableList<Potrzeba> potrzebaProperty() { return potrzeba; }
				/**
				 * potrzebaProperty returns the same list, but only this getter is mapped, so each
				 * need is written as a repeated potrzeba element.
				 */
				@XmlElement
				public ObservableList<Potrzeba> getPotrzeba() { return potrzeba; }

				/** A need of point 3, the same as those of section 6, so their editor serves both. */
				public static class Potrzeba extends pl.gov.mpips.empatia.v4.wywiad.cz6.Dokument.TrescDokumentu.Wywiad.Potrzeby.Potrzeba {
				}
			}

			public static class PracownikSocjalny {
				private final StringProperty imie = new SimpleStringProperty();
				public StringProperty imieProperty() { return imie; }
				public String getImie() { return imie.get(); }
				public void setImie(String wartosc) { imie.set(wartosc); }

				private final StringProperty nazwisko = new SimpleStringProperty();
				public StringProperty nazwiskoProperty() { return nazwisko; }
				public String getNazwisko() { return nazwisko.get(); }
				public void setNazwisko(String wartosc) { nazwisko.set(wartosc); }
			}
		}

		public static class Autoryzacja {
			/**
			 * Holds whatever ProducentSkrotow.skrot returned for the Wywiad at the last
			 * Updater.update; edits made afterwards do not refresh it.
			 */
			private final StringProperty sumaKontrolna = new SimpleStringProperty();
			public StringProperty sumaKontrolnaProperty() { return sumaKontrolna; }
			public String getSumaKontrolna() { return sumaKontrolna.get(); }
			public void setSumaKontrolna(String wartosc) { sumaKontrolna.set(wartosc); }
		}
	}
}
