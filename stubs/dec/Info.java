// Stands in for the host program's dec.Info: the values of one declaration, read from a
// .properties file whose keys are the field names; a repeated value is held under its name
// with the index appended (_plata0, _plata1, ...).
package dec;

import java.lang.reflect.Field;
import java.util.Properties;

public class Info {
	public String _rec, _luna, _an, _cif, _denumire, _adresa, _telefon, _fax, _mail, _sumaControl;
	public String _numeDeclar, _prenumeDeclar, _functieDeclar, _version;
	private Properties _values;

	public Info(Properties values) throws IllegalAccessException {
		_values = values;
		for (Field f : Info.class.getFields())
			f.set(this, values.getProperty(f.getName()));
	}

	public String getValue(String name) { return _values.getProperty(name); }

	public String getValue(String name, int index) { return getValue(name + index); }
}
