package wawo.entity.core;

import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import wawo.entity.util.IoUtil;
import wawo.entity.util.PropertyUtil;
import wawo.entity.util.StringUtil;

/**
 * Functions:<br>
 * Select all.<br>
 * Select a subset.<br>
 * Update a subset.<br>
 * Delete a subset.<br>
 * Delete all.<br>
 */
public class PropertyData implements Serializable {

  // Default Seperator
  final static public String DEFAULT_SEPERATOR = ";";

  /**
   * Null until load or setProp runs, and set back to null by delete. Every accessor below then
   * throws NullPointerException.
   */
  private Properties prop = null; // Properties
  private String path = null;
  private String seperator = DEFAULT_SEPERATOR;
  private String seperatorReplacer = ",";

  public PropertyData() {

  }

  /**
   * DataException escapes this constructor without being declared, so it is unchecked.
   */
  public PropertyData(String path) {
    load(path);
  }

  /**
   * Loads a properties data file from the path provided.<br>
   * If the file does not exist, create one. <br>
   * 
   * @throws DataException
   */
  public void load(String path) throws DataException {
    try {
      // The path is kept even if reading or writing then fails with an IOException.
      setPath(path);
      if (IoUtil.exists(path)) {
        setProp(PropertyUtil.getProperties(path));
      } else {
        // A missing file is created at load time, not at the first save.
        IoUtil.write(path, "# Empty file");
        setProp(new Properties());
      }
    } catch (IOException ex) {
      throw new DataException(ex);
    }
  }

  /**
   * Deletes a properties file itself.<br>
   * The current object will be invalid after calling this method.<br>
   */
  public void delete() {
    IoUtil.fileDelete(path);
    prop = null;
  }

  /**
   * Returns an enumeration of all keys.<br>
   * 
   * @return An enumeration of all keys.
   */
  public Enumeration<?> keys() {

    return getProperties().keys();
  }

  /**
   * Returns an enumeration of all elements.<br>
   * 
   * @return An enumeration of all values.
   */
  public Enumeration<?> elements() {

    return getProperties().elements();
  }

  /**
   * Returns a value from the data.<br>
   * If the value is not found, return null.<br>
   * 
   * @param key The keyword to be utilized to find the value
   * @return A value from the data
   */
  public String select(String key) {

    return select(key, null);
  }

  /**
   * Returns a value from the data.<br>
   * If the value is not found, return the default value.<br>
   * 
   * @param key The keyword to be utilized to find the value
   * @return A value from the data
   */
  public String select(String key, String defaultValue) {

    return getProperties().getProperty(key, defaultValue);
  }

  /**
   * Saves the updated properties to the same file.<br>
   * If there are no properties, the file is deleted.<br>
   * 
   * @throws DataException
   */
  public void save() throws DataException {
    try {
      // Saving with no keys deletes the file and nulls prop, so this object cannot be used
      // afterwards.
      if (!getProperties().isEmpty()) {
        PropertyUtil.saveProperties(getProperties(), path);
      } else {
        this.delete();
      }
    } catch (IOException e) {

      throw new DataException(e);
    }
  }

  protected Properties getProperties() {

    return prop;
  }

  protected String getPath() {

    return path;
  }

  /**
   * Inserts or updates a key.<br>
   * A null value is stored as an empty string.<br>
   * 
   * @param key Which the user defines.
   * @param value Which the user defines.
   */
  public void update(String key, String value) {

    // A null key is ignored. A null value is stored as an empty string.
    if (value != null && key != null) {
      getProperties().put(key, value);
    } else if (key != null) {
      getProperties().put(key, "");
    }
  }

  /**
   * Returns a value split by the seperator.<br>
   * If the value is not found, return null.<br>
   * 
   * @param key The keyword to be utilized to find the value
   * @return A value from the data
   */
  public String[] selectArray(String key) {

    String value = getProperties().getProperty(key);
    if (value != null) {
      // The seperator is used as a regular expression, and String.split drops trailing empty
      // parts: "a;;" gives ["a"], while "" gives [""].
      return value.split(seperator);
    } else {
      return null;
    }
  }

  /**
   * Returns a string list.<br>
   * If the value is not found, return null.<br>
   * 
   * @param key The keyword to be utilized to find the value
   * @return A value from the data
   */
  public List<String> selectList(String key) {

    String[] value = selectArray(key);

    if (value != null) {
      List<String> list = new LinkedList<String>();
      for (String string : value) {
        if (StringUtil.isEmpty(string)) {
          list.add("");
        } else {
          list.add(string);
        }
      }
      return list;
    } else {
      return null;
    }
  }

  /**
   * Updates a list value.<br>
   * When this method is executed, it retains the list in an one-line readable format.<br>
   * By default, the seperator is ";".<br>
   * When seperator in values are provided, it will be replaced by seperatorReplacer by default.<br>
   * The original model cannot recover from the saved properties.<br>
   * 
   * @param key The keyword of the list to be updated.
   * @param values The list to be put inside the properties
   */

  public void updateList(String key, List<String> values) {
    if (values != null) {
      // A null list is ignored and the key keeps its old value.
      String[] val = new String[values.size()];
      val = values.toArray(val);
      this.updateArray(key, val);
    }
  }

  /**
   * Updates an array value.<br>
   * When this method is executed, it retains the array in an one-line readable format.<br>
   * By default, the seperator is ";".<br>
   * When seperator in values are provided, it will be replaced by seperatorReplacer by default.<br>
   * The original model cannot recover from the saved properties.<br>
   * 
   * @param key The keyword of the array to be updated.
   * @param values The array to be put inside the properties
   */
  public void updateArray(String key, String[] values) {
    StringBuilder sb = new StringBuilder();
    int cnt = 0;
    // values must not be null. An empty array stores an empty string.
    for (String t : values) {
      if (cnt > 0) {
        sb.append(seperator);
      }

      if (!StringUtil.isEmpty(t)) {
        // The seperator is matched as a regular expression. Replacing it inside each element keeps
        // the element count when read back: ["a;b", "c"] is stored as "a,b;c".
        sb.append(t.replaceAll(seperator, seperatorReplacer));
      } else {
        // An element that StringUtil.isEmpty accepts is written as one space so it keeps its
        // position: ["a", "", "b"] becomes "a; ;b".
        sb.append(" ");
      }
      cnt++;
    }

    update(key, sb.toString());
  }

  /**
   * Removes a specific key.<br>
   * 
   * @param key The keyword to be removed.
   */
  public void remove(String key) {

    getProperties().remove(key);
  }

  /**
   * @return the seperator
   */
  public String getSeperator() {
    return seperator;
  }

  /**
   * @param seperator the seperator to set
   */
  public void setSeperator(String seperator) {
    this.seperator = seperator;
  }

  /**
   * @return the seperatorReplacer
   */
  public String getSeperatorReplacer() {
    return seperatorReplacer;
  }

  /**
   * @param seperatorReplacer the seperatorReplacer to set
   */
  public void setSeperatorReplacer(String seperatorReplacer) {
    this.seperatorReplacer = seperatorReplacer;
  }

  public void setProp(Properties prop) {
    this.prop = prop;
  }

  public void setPath(String path) {
    this.path = path;
  }
}
